/*
 * Lists the actions a POI cloud can send to its handler: more detail, weather, Google Maps
 * routing, starting route finding from the POI, or adding it to a route sketch. Actions that need
 * only coordinates carry just the position.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.latLngAlt.LatLng

sealed class MapRoutePoiCloudAction {
    class More(val mapRoutePoi: MapRoutePoi) : MapRoutePoiCloudAction()
    class ShowWeather(val position: LatLng) : MapRoutePoiCloudAction()
    class FindRouteWithGoogleMaps(val position: LatLng) : MapRoutePoiCloudAction()
    class StartRouteFindingWith(val mapRoutePoi: MapRoutePoi) : MapRoutePoiCloudAction()
    class AddToFindRouteSketch(val poi: MapRoutePoi) : MapRoutePoiCloudAction()
}
