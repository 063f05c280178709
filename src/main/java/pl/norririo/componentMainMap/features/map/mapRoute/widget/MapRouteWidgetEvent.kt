/*
 * Sealed set of one-off notifications the route widget model broadcasts: route entering or leaving
 * the visible map, camera movement starting, a route loaded or closed, and a POI selected.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi

sealed class MapRouteWidgetEvent {
    object RouteOutsideOfMapBounds : MapRouteWidgetEvent()
    object RouteInsideMapBounds : MapRouteWidgetEvent()
    object MapMoveStarted : MapRouteWidgetEvent()
    class MapRouteLoaded(val mapRoute: MapRoute) : MapRouteWidgetEvent()
    class MapRouteClosed(val routeId: MapRoute.Id) : MapRouteWidgetEvent()
    class MapPoiSelected(val poi: MapRoutePoi) : MapRouteWidgetEvent()
}
