/*
 * Turns a chosen navigation action into one event on the main map event channel. The event either
 * starts navigation along the route, opens route search to its first or last point, or hands the
 * first point to Google Maps. Every branch ends in a single sendEvent call, and the handler keeps
 * no state of its own between calls.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action

import pl.norririo.componentMainMap.features.map.MainMapFeatureEvent
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.navigation.Navigation

internal class MapRouteNavigationActionHandler(
    private val eventChannel: EventChannel<MainMapFeatureEvent>
) {

    /**
     * first() and last() throw NoSuchElementException on an empty point list, so ToStart, ToEnd
     * and ByGoogleMaps need at least one route point.
     */
    suspend fun handleNavigationAction(action: MapRouteNavigationAction, mapRoute: MapRoute) {
        when (action) {
            MapRouteNavigationAction.OnRoute -> startNavigation(mapRoute)
            MapRouteNavigationAction.ToStart ->
                startFindingRouteTo(mapRoute.points.first())
            MapRouteNavigationAction.ToEnd -> startFindingRouteTo(mapRoute.points.last())
            MapRouteNavigationAction.ByGoogleMaps -> eventChannel.sendEvent(
                MainMapFeatureEvent.StartGoogleMaps(mapRoute.points.first())
            )
        }
    }

    private suspend fun startNavigation(mapRoute: MapRoute) {
        // Drop consecutive points that share the same coordinates; a point the route comes back
        // to later (a loop's end, a crossing) stays.
        val distinctPoints = mapRoute.points.filterIndexed { index, point ->
            val previous = mapRoute.points.getOrNull(index - 1)
            // Only latitude and longitude are compared. For the coordinates A, A, B, A the kept
            // points are A, B, A (indices 0, 2 and 3).
            previous == null || previous.latitude != point.latitude || previous.longitude != point.longitude
        }
        val navigation = Navigation(distinctPoints, mapRoute.navigationInstructions)
        // Only Navigation gets the filtered points. The event still carries mapRoute.points
        // unfiltered, so repeated coordinates remain in that list.
        eventChannel.sendEvent(
            MainMapFeatureEvent.StartNavigation(navigation, mapRoute.points)
        )
    }

    private suspend fun startFindingRouteTo(point: LatLng) {
        val description = createDescriptionFor(point)
        eventChannel.sendEvent(MainMapFeatureEvent.StartFindingRoute(panelDescription = description))
    }

    /**
     * Uses the point as a custom search result labelled with its own coordinates in geographic
     * format. Only the destination is set on the panel description.
     */
    private fun createDescriptionFor(point: LatLng): FindRoutePanelDataDescription {
        val geographicCoordinates = point.toGeographicCoordinateFormat()
        val destinationSearchResult = SearchNavigationResult.CustomSearchResult(
            position = point,
            text = geographicCoordinates
        )
        return FindRoutePanelDataDescription(
            destination = destinationSearchResult
        )
    }
}
