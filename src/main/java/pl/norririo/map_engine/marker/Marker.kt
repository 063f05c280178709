package pl.norririo.map_engine.marker

import pl.norririo.library.latLngAlt.LatLng

/**
 * Where the marker's position lies on its icon.
 */
enum class AnchorType { CENTERED, BOTTOM_CENTER }

class MarkerOptions<I>(
    val position: LatLng,
    val icon: I,
    val anchor: AnchorType = AnchorType.BOTTOM_CENTER,
    val zIndex: Float = 0f,
)

/**
 * A marker on the map; the icon size is in pixels.
 */
interface Marker {
    val position: LatLng
    val anchor: AnchorType
    val iconWidth: Int
    val iconHeight: Int
}
