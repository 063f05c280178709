package pl.norririo.componentMainMap.features.map.pois.guidePois

import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.map_engine.marker.Marker
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlace

data class PoiMarkersState(
    val placePois: List<AppPlace> = emptyList(),
    val eventPois: List<AppEvent> = emptyList(),
    val selectedPoi: MapRoutePoi? = null,
    val selectedMarker: Marker? = null,
)
