package pl.norririo.library.latLngAlt

/**
 * A point with its altitude in metres (0 where it is not known).
 */
open class LatLngAlt(latitude: Double, longitude: Double, val altitude: Double = 0.0) : LatLng(latitude, longitude) {

    companion object {
        fun create(latLng: LatLng) = LatLngAlt(latLng.latitude, latLng.longitude, (latLng as? LatLngAlt)?.altitude ?: 0.0)

        fun create(latitude: Double, longitude: Double, altitude: Double = 0.0) = LatLngAlt(latitude, longitude, altitude)
    }
}
