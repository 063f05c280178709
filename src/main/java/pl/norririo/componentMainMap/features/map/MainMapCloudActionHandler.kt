/*
 * Turns actions picked in a map POI cloud into main-map feature events, except More, which asks
 * the view model for POI details directly. Each event is sent on the event channel from a
 * coroutine launched in the given scope, so handle returns without waiting for delivery. Starting
 * route finding passes the POI as the destination, while adding it to the sketch passes it as the
 * only waypoint.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudAction
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudActionHandler
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription

class MainMapCloudActionHandler(
    private val model: MainMapAndroidViewModel,
    private val eventChannel: EventChannel<MainMapFeatureEvent>,
    private val scope: CoroutineScope
) : MapRoutePoiCloudActionHandler {

    override fun handle(action: MapRoutePoiCloudAction) {
        when (action) {
            is MapRoutePoiCloudAction.More -> model.requestPoiDetail(action.mapRoutePoi)
            is MapRoutePoiCloudAction.ShowWeather -> handle(action)
            is MapRoutePoiCloudAction.StartRouteFindingWith -> handle(action)
            is MapRoutePoiCloudAction.FindRouteWithGoogleMaps -> handle(action)
            is MapRoutePoiCloudAction.AddToFindRouteSketch -> emitEvent(MainMapFeatureEvent.StartFindingRoute(FindRoutePanelDataDescription(
                waypoints = listOf(SearchNavigationResult.CustomSearchResult(action.poi.position, action.poi.name, action.poi.categoryPhoto))
            )))
        }
    }

    private fun handle(action: MapRoutePoiCloudAction.StartRouteFindingWith) {
        val mapRoutePoi = action.mapRoutePoi
        // The POI's name becomes the displayed text and its category photo the icon.
        val destination = SearchNavigationResult.CustomSearchResult(
            position = mapRoutePoi.position,
            text = mapRoutePoi.name,
            icon = mapRoutePoi.categoryPhoto
        )
        val data = FindRoutePanelDataDescription(
            destination = destination
        )
        emitEvent(MainMapFeatureEvent.StartFindingRoute(data))
    }

    private fun handle(action: MapRoutePoiCloudAction.ShowWeather) {
        emitEvent(MainMapFeatureEvent.ShowWeather(action.position))
    }

    private fun handle(action: MapRoutePoiCloudAction.FindRouteWithGoogleMaps) {
        // Google Maps is opened by whoever handles this event, not here.
        emitEvent(MainMapFeatureEvent.StartGoogleMaps(action.position))
    }

    private fun emitEvent(event: MainMapFeatureEvent) {
        scope.launch {
            eventChannel.sendEvent(event)
        }
    }

}
