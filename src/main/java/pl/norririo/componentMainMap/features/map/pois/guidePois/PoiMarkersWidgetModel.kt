/*
 * Turns place and event loads into map marker updates for a widget. Two loaders fetch from their
 * repositories in coroutines. Their callbacks merge the fresh list with the other kind read from
 * the current state, then emit a combined PoisLoaded event and a typed result. Selection, click,
 * deselect and clear calls only forward to events or results. A flag set by loadPlaces makes the
 * next place load navigate to its first place.
 */
package pl.norririo.componentMainMap.features.map.pois.guidePois

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.StateWidgetModel
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.map_engine.marker.Marker
import pl.norririo.treespot.commonModel.loaders.loader.DefaultEventLoader
import pl.norririo.treespot.commonModel.loaders.loader.DefaultPlaceLoader
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

class PoiMarkersWidgetModel(
    placeRepository: AppPlaceRepository,
    eventRepository: AppEventRepository,
    lifecycleOwner: LifecycleOwner,
) : StateWidgetModel<PoiMarkersState, PoiMarkersResult, PoiMarkersEvent>(
    PoiMarkersState(),
    lifecycleOwner
) {

    /**
     * Set by loadPlaces and reset only when a place load returns at least one place, so an empty
     * result keeps it set for the next load.
     */
    private var shouldNavigateToPoint = false

    private val eventLoader = DefaultEventLoader(
        eventRepository,
        ::onEventsLoaded
    )

    private fun onEventsLoaded(events: List<AppEvent>) {
        // Events come first, followed by the place pois from state; for example, 2 events and 3
        // stored places give a 5-item list.
        onPoisLoaded(events + stateFlow.value.placePois)
        emitResult(PoiMarkersResult.EventsLoaded(events))
    }

    private val placeLoader = DefaultPlaceLoader(
        placeRepository,
        ::onPlacesLoaded
    )

    private fun onPlacesLoaded(places: List<AppPlace>) {
        onPoisLoaded(
            places + stateFlow.value.eventPois
        )
        emitResult(PoiMarkersResult.PlacesLoaded(places))
        if (shouldNavigateToPoint) {
            places.firstOrNull()?.let { firstPlace ->
                emitEvent(PoiMarkersEvent.NavigateToPoint(firstPlace))
                shouldNavigateToPoint = false
            }
        }
    }

    private fun onPoisLoaded(pois: List<BasePositionableItem>) {
        emitEvent(PoiMarkersEvent.PoisLoaded(pois))
    }

    fun loadPlaces(list: List<ItemModifier>, shouldNavigateToPoint: Boolean) {
        // Set before launching so the callback sees it; a later call overwrites it even if an
        // earlier load is still running.
        this.shouldNavigateToPoint = shouldNavigateToPoint
        launch {
            placeLoader.loadPlaces(list)
        }
    }

    fun loadEvents(list: List<ItemModifier>) {
        launch {
            eventLoader.loadEvents(list)
        }
    }

    /**
     * Selection emits both an event and a result, while a click emits only an event.
     */
    fun guideItemSelected(poi: MapRoutePoi, marker: Marker) {
        emitEvent(PoiMarkersEvent.GuideItemSelected(poi, marker))
        emitResult(PoiMarkersResult.GuideItemSelected(poi, marker))
    }

    fun guideItemClicked(poi: MapRoutePoi, marker: Marker) {
        emitEvent(PoiMarkersEvent.GuideItemClicked(poi, marker))
    }

    fun deselectGuideItem() {
        emitResult(PoiMarkersResult.GuideCloudHidden)
    }

    fun clear() {
        emitResult(PoiMarkersResult.Clear)
    }
}
