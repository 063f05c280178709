/*
 * Lists what the route detail can ask the screen to do; MapRouteActionHandler produces three of
 * these four outcomes, each carrying the data the screen needs.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.detail

import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.treespot.guideCommon.item.ItemId

sealed class MapRouteActionHandlerResult {
    class ShowNavigationPicker(val mapRoute: MapRoute) : MapRouteActionHandlerResult()
    class SaveGpx(val gpxName: String, val gpxString: String) : MapRouteActionHandlerResult()
    class ShareTreespotItem(val treespotId: ItemId) : MapRouteActionHandlerResult()
    class SaveOrEditRoute(val mapRoute: MapRoute) : MapRouteActionHandlerResult()
}
