package pl.norririo.componentMainMap.features.map.pois.searchPois

sealed class SearchPoiMarkersEvent {
    object CloudShowed : SearchPoiMarkersEvent()
}
