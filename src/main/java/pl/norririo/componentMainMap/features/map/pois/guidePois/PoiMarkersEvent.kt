package pl.norririo.componentMainMap.features.map.pois.guidePois

import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.map_engine.marker.Marker
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.item.BasePositionableItem

sealed class PoiMarkersEvent {
    class PoisLoaded(val pois: List<BasePositionableItem>) : PoiMarkersEvent()
    class NavigateToPoint(val item: AppPlace) : PoiMarkersEvent()
    class GuideItemClicked(val item: MapRoutePoi, val marker: Marker) : PoiMarkersEvent()
    class GuideItemSelected(val poi: MapRoutePoi, val marker: Marker) : PoiMarkersEvent()
}
