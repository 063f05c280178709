package pl.norririo.componentMainMap.features.mapRoute.actions.detail

import android.text.TextUtils
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.treespot.commonModel.action.Action

/**
 * What a chip of the route detail asks the screen to do; null when it has nothing to do (sharing
 * a route that is not a guide item).
 */
class MapRouteActionHandler {

    fun handle(action: Action, route: MapRoute): MapRouteActionHandlerResult? = when (action) {
        MapRouteAction.DownloadGpx -> MapRouteActionHandlerResult.SaveGpx(route.name, gpx(route))
        MapRouteAction.Save, MapRouteAction.Edit -> MapRouteActionHandlerResult.SaveOrEditRoute(route)
        MapRouteAction.Share -> (route.id as? MapRoute.Id.Treespot)?.let { MapRouteActionHandlerResult.ShareTreespotItem(it.itemId) }
        else -> null
    }

    /** A GPX 1.1 document with the route as one track. */
    private fun gpx(route: MapRoute): String = buildString {
        append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
        append("<gpx version=\"1.1\" creator=\"MapRoute\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n")
        append("<trk><name>${TextUtils.htmlEncode(route.name)}</name><trkseg>\n")
        route.points.forEach { append("<trkpt lat=\"${it.latitude}\" lon=\"${it.longitude}\"><ele>${it.altitude}</ele></trkpt>\n") }
        append("</trkseg></trk></gpx>\n")
    }
}
