package pl.norririo.treespot.coretreespotbridge.map

import pl.norririo.library.android_utils_library.location.toGoogleLatLng
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * A point of a trace or a trail segment, with its altitude in metres.
 */
class MapPoint(latitude: Double, longitude: Double, altitude: Double = 0.0) : LatLngAlt(latitude, longitude, altitude) {

    val latLong: com.google.android.gms.maps.model.LatLng get() = toGoogleLatLng()

    companion object {
        fun from(point: LatLng) = MapPoint(point.latitude, point.longitude, (point as? LatLngAlt)?.altitude ?: 0.0)
    }
}
