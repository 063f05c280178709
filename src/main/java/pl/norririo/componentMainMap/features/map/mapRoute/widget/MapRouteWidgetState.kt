/*
 * Immutable snapshot of the route widget: the route shown or null, the chosen route type (TOURIST
 * until changed), and the selected POI or null.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.bikeRoute.RouteType
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi

data class MapRouteWidgetState(
    val mapRoute: MapRoute? = null,
    val routeType: RouteType = RouteType.TOURIST,
    val selectedPoi: MapRoutePoi? = null,
)
