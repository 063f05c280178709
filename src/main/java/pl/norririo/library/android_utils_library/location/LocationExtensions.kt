/*
 * Converts Google LatLng and Android Location into the library's LatLng or LatLngAlt and back by
 * copying coordinates. Only toLatLngAlt carries altitude.
 */
package pl.norririo.library.android_utils_library.location

import android.location.Location
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt

fun com.google.android.gms.maps.model.LatLng.toLatLng() = LatLng(latitude, longitude)

fun Location.toLatLng() = LatLng(latitude, longitude)

fun Location.toLatLngAlt() = LatLngAlt(latitude, longitude, altitude)

fun LatLng.toGoogleLatLng() = com.google.android.gms.maps.model.LatLng(latitude, longitude)
