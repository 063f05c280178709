/*
 * Converts between the library's LatLng and Google's LatLng by copying latitude and longitude.
 */
package pl.norririo.google_engine.extensions

import com.google.android.gms.maps.model.LatLng as GoogleLatLng
import pl.norririo.library.latLngAlt.LatLng

fun LatLng.toGoogleLatLng() = GoogleLatLng(latitude, longitude)

fun GoogleLatLng.toLatLng() = LatLng(latitude, longitude)
