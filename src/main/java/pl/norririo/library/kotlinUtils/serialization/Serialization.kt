/*
 * A shared Json that ignores unknown keys, reads lenient input and coerces bad values to defaults.
 */
package pl.norririo.library.kotlinUtils.serialization

import kotlinx.serialization.json.Json

object Serialization {
    val commonJson = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
    }
}
