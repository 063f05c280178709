package pl.norririo.library.latLngAlt.bounds

import pl.norririo.library.latLngAlt.LatLng

/**
 * The rectangle between two corners, e.g. the visible region of the map.
 */
data class MapBounds(val southWest: LatLng, val northEast: LatLng) {
    fun isInBounds(point: LatLng) = point.latitude in southWest.latitude..northEast.latitude &&
        point.longitude in southWest.longitude..northEast.longitude
}
