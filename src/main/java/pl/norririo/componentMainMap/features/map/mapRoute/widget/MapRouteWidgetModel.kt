/*
 * Turns map camera callbacks and route actions into results, which the MapRouteWidgetResult
 * reducers fold into MapRouteWidgetState, and into events for listeners. Closing and bounds checks
 * read the current state from stateFlow and do nothing while no route is held. A route with no
 * visible point is reported out of bounds only after a delay held in idleJob; camera moves, route
 * loads and closes cancel that report, and later out-of-bounds checks replace it. mapRouteUpdated
 * also saves the route through savedTripsRepository.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.norririo.bikeRoute.RouteType
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.StateWidgetModel
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.bikeRoutingSdk.attributes.PredictionsFactory
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributes
import pl.norririo.library.navigationRouterLibrary.RouteAttributesCalculator
import pl.norririo.library.navigationRouterLibrary.speed.KilometerPerHour
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.TraceSegment
import pl.norririo.treespot.commonModel.model.poi.RoutePoi
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository

class MapRouteWidgetModel(
    private val savedTripsRepository: SavedTripsRepository,
    owner: LifecycleOwner,
) : StateWidgetModel<MapRouteWidgetState, MapRouteWidgetResult, MapRouteWidgetEvent>(MapRouteWidgetState(), owner) {
    /**
     * Holds the pending out-of-bounds report. The setter cancels the job stored before, so at most
     * one report is ever waiting.
     */
    private var idleJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * Runs in a coroutine and emits a result but no event, unlike mapRouteLoaded. It then builds a
     * RouteInformation from the route and hands it to savedTripsRepository.addFullRoute.
     */
    fun mapRouteUpdated(mapRoute: MapRoute) {
        launch {
            emitResult(MapRouteWidgetResult.MapRouteLoaded(mapRoute))
            val identity = RouteIdentity.UUID(mapRoute.id.stringValue, mapRoute.name, mapRoute.points)

            // Only ascent and descent are taken from this calculation; length and duration come
            // straight from mapRoute.
            val routeAttributes = RouteAttributesCalculator().calculate(mapRoute.points, KilometerPerHour(8.0))

            // POIs whose hasPhoto is false are left out of pois, and the first route photo, if
            // any, becomes photoWithAuthor.
            RouteInformation(
                identity = identity,
                photoWithAuthor = mapRoute.photos.firstOrNull()?.photo,
                trace = RouteTrace(
                    identity,
                    listOf(TraceSegment(mapRoute.points))
                ),
                description = mapRoute.description,
                attributes = RouteAttributes(
                    length = mapRoute.length,
                    duration = mapRoute.duration,
                    ascend = routeAttributes.ascend,
                    descent = routeAttributes.descend
                ),
                predictions = PredictionsFactory(
                    duration = mapRoute.duration,
                    distance = mapRoute.length
                ).create(),
                pois = mapRoute.pois.filter { it.hasPhoto }.map { RoutePoi(it.name, it.photo!!,it.position)  }
            ).also { savedTripsRepository.addFullRoute(it) }
        }
    }

    /**
     * Also broadcasts the load and cancels any pending out-of-bounds report.
     */
    fun mapRouteLoaded(mapRoute: MapRoute) {
        emitResult(MapRouteWidgetResult.MapRouteLoaded(mapRoute))
        emitEvent(MapRouteWidgetEvent.MapRouteLoaded(mapRoute))
        idleJob?.cancel()
    }

    fun changeRouteType(routeType: RouteType) {
        emitResult(MapRouteWidgetResult.ChangeRouteType(routeType))
    }

    /**
     * Returns the closed route, or null with nothing emitted when no route was open.
     */
    fun closeMapRouteAndBroadcastEventAboutIt(): MapRoute? {
        return closeMapRoute()?.also {mapRoute ->
            emitEvent(MapRouteWidgetEvent.MapRouteClosed(mapRoute.id))
        }
    }

    fun closeMapRoute(): MapRoute? {
        // State is read before MapRouteClosed is emitted, so the returned route is the one being
        // closed.
        return stateFlow.value.mapRoute?.also {
            emitResult(MapRouteWidgetResult.MapRouteClosed)
            idleJob?.cancel()
        }
    }

    fun getSelectedPoiIdentifier(): MapRoutePoi.Id? {
        return stateFlow.value.selectedPoi?.identifier
    }


    fun onCameraIdle(visibleBounds: MapBounds) {
        val mapRoute = stateFlow.value.mapRoute ?: return

        // A single visible point is enough: a route with only its start on screen still counts as
        // inside.
        val insideBounds = mapRoute.points.any { visibleBounds.isInBounds(it) }
        if (insideBounds) {
            emitEvent(MapRouteWidgetEvent.RouteInsideMapBounds)
        } else {
            // Report leaving the bounds only if the camera stays idle for a moment
            idleJob = launch {
                delay(250L)
                emitEvent(MapRouteWidgetEvent.RouteOutsideOfMapBounds)
            }
        }

    }

    /**
     * Cancelling here means the out-of-bounds report fires only after 250 ms with no movement.
     */
    fun onCameraMove() {
        emitEvent(MapRouteWidgetEvent.MapMoveStarted)
        idleJob?.cancel()
    }

    fun mapRoutePoiSelected(poi: MapRoutePoi) {
        emitResult(MapRouteWidgetResult.MapPoiSelected(poi))
        emitEvent(MapRouteWidgetEvent.MapPoiSelected(poi))
    }

    /**
     * Clears the selection through state only; no event is broadcast.
     */
    fun removeSelectedPoi() {
        emitResult(MapRouteWidgetResult.RemoveSelectedPoi)
    }

}
