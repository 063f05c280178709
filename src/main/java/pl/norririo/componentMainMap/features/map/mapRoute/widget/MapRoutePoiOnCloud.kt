package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi

data class MapRoutePoiOnCloud(
    val poi: MapRoutePoi,
    val forMapRoutePreview: Boolean,
    val canRequestDetail: Boolean,
)
