package pl.norririo.componentMainMap.features.map.mapRoute.widget

/**
 * Receives the button presses of a POI cloud.
 */
interface MapRoutePoiCloudActionHandler {
    fun handle(action: MapRoutePoiCloudAction)
}
