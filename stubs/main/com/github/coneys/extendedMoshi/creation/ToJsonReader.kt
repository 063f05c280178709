// Stand-in for the extendedMoshi library (not served): only the call the app makes, handing the
// text on to Moshi's streaming reader.
package com.github.coneys.extendedMoshi.creation

import com.squareup.moshi.JsonReader
import okio.Buffer

fun String.toJsonReader(): JsonReader = JsonReader.of(Buffer().writeUtf8(this))
