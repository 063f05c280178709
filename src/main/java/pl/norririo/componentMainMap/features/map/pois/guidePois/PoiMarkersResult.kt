package pl.norririo.componentMainMap.features.map.pois.guidePois

import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.map_engine.marker.Marker
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlace

sealed class PoiMarkersResult : ViewResult<PoiMarkersState> {
    class EventsLoaded(private val events: List<AppEvent>) : PoiMarkersResult() {
        override fun toViewState(lastState: PoiMarkersState) = lastState.copy(eventPois = events)
    }

    class PlacesLoaded(private val places: List<AppPlace>) : PoiMarkersResult() {
        override fun toViewState(lastState: PoiMarkersState) = lastState.copy(placePois = places)
    }

    class GuideItemSelected(private val poi: MapRoutePoi, private val marker: Marker) : PoiMarkersResult() {
        override fun toViewState(lastState: PoiMarkersState) = lastState.copy(selectedPoi = poi, selectedMarker = marker)
    }

    object GuideCloudHidden : PoiMarkersResult() {
        override fun toViewState(lastState: PoiMarkersState) = lastState.copy(selectedPoi = null, selectedMarker = null)
    }

    object Clear : PoiMarkersResult() {
        override fun toViewState(lastState: PoiMarkersState) = PoiMarkersState()
    }
}
