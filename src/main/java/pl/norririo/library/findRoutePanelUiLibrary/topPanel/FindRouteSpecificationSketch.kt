package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import pl.norririo.library.latLngAlt.LatLng

/**
 * The points of the panel that are already chosen, in order, while the route is being composed.
 */
class FindRouteSpecificationSketch(val points: List<FindRouteSketchPoint>)

data class FindRouteSketchPoint(val position: LatLng, val type: Type) {
    enum class Type { ORIGIN, WAYPOINT, DESTINATION }
}
