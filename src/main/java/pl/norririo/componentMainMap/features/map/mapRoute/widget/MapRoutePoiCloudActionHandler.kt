package pl.norririo.componentMainMap.features.map.mapRoute.widget

interface MapRoutePoiCloudActionHandler {
    fun handle(action: MapRoutePoiCloudAction)
}
