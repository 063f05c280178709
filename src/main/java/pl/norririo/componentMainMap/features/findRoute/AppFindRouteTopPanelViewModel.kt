/*
 * Runs the route-finding top panel. findRouteFor picks the navigation types, stores them with the
 * specification, and starts one coroutine that shows loading and asks cacheRouteFinder for routes.
 * That coroutine then either sets a Success panel state and sends a DesignatedNewRoute event, or
 * sets an Error state. Because findingRouteJob's setter cancels the previous job, a new search or
 * cancelFindingRoute stops any search already running. The stored specification and types let
 * mapRouteLoaderForLastSpecification build a loader later, and the point helpers read the
 * inherited stateData.
 */
package pl.norririo.componentMainMap.features.findRoute

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorData
import pl.norririo.componentMainMap.features.map.NavigationTypeTrace
import pl.norririo.componentMainMap.features.mapRoute.loader.FindRouteMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteLoader
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.status.FoundRouteInfo
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteTopPanelViewModel
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider.UserLocationProvider
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.treespot.mapServices.routeFinder.HttpRouteFinder
import pl.norririo.treespot.mapServices.routeFinder.RoutingResult

class AppFindRouteTopPanelViewModel(
    searchEngine: SearchEngine,
    locationProvider: UserLocationProvider,
    private val cacheRouteFinder: CacheRouteFinder
) : FindRouteTopPanelViewModel(searchEngine, locationProvider) {

    /**
     * Assigning any value, null included, first cancels the job held before, so this field tracks
     * at most one running search.
     */
    private var findingRouteJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * Specification of the most recently requested route.
     */
    private var lastSpecification: FindRouteSpecification? = null

    /**
     * Set together with lastSpecification in findRouteFor. The initial empty list is never used
     * for a type, because lastSpecification is still null then and the loader returns early.
     */
    private var lastNavigationType: List<NavigationType>? = emptyList()

    /**
     * Events sent here reach whoever collects appRouteEventsFlow.
     */
    internal val appFindRouteEventChannel = EventChannel<AppFindRouteTopPanelEvent>()
    val appRouteEventsFlow = appFindRouteEventChannel.asFlow()

    fun findRouteFor(
        specification: FindRouteSpecification,
        navigationTypes: List<NavigationType> = AppNavigationTypes.allTypes
    ) {
        // tempTypes works as a one-shot override. If it holds types, they replace navigationTypes
        // for this call only and are cleared. For example, tempTypes [mtbBike] gives types
        // [mtbBike] and leaves tempTypes empty, so the next call uses its argument again.
        val types: MutableList<NavigationType> = mutableListOf()
        if (AppNavigationTypes.tempTypes.isEmpty()) {
            types.addAll(navigationTypes)
        } else {
            types.addAll(AppNavigationTypes.tempTypes)
            AppNavigationTypes.tempTypes.clear()
        }

        lastSpecification = specification
        lastNavigationType = types
        // The setter cancels any earlier search before this one is stored.
        findingRouteJob = launch {
            showLoading()
            val routing = cacheRouteFinder.findRoute(specification, types)
            if (routing is Ok) showSuccess(routing.value) // needed inside this if, otherwise routing.value is Nothing
            if (routing is Ok) broadcastNewDesignatedRoute(routing.value, specification) // needed inside this if, otherwise routing.value is Nothing
            // For a cancelled request, showFailure turns the error into a null panel state instead
            // of an error message.
            if (routing is Err) showFailure(routing.error)
        }
    }

    /**
     * Returns null until findRouteFor has stored a specification.
     */
    fun mapRouteLoaderForLastSpecification(): MapRouteLoader? {
        val navigationTypes = lastNavigationType ?: return null
        val specification = lastSpecification ?: return null
        // The type the panel shows as chosen, which the map draws; else the first one asked for.
        return FindRouteMapRouteLoader(
            navigationType = stateData.value?.selectedNavigationType ?: navigationTypes.first(),
            specification = specification
        )
    }

    private fun broadcastNewDesignatedRoute(
        routingResults: List<RoutingResult>,
        specification: FindRouteSpecification
    ) {
        // With no routes, no event is sent.
        if (routingResults.isEmpty()) return
        launch {
            // The first result becomes the main trace and the rest become alternatives. For
            // example, three results give the main trace from index 0 and alternatives from
            // indices 1 and 2.
            val trace = with(routingResults.first()) {
                NavigationTypeTrace(
                    navigationType = NavigationType(type),
                    trace = foundRoute.trace.points
                )
            }
            // With a single result, the event carries an empty list of alternatives.
            if (routingResults.size > 1) {
                val traces = routingResults.subList(1, routingResults.size).map {
                    NavigationTypeTrace(
                        navigationType = NavigationType(it.type),
                        trace = it.foundRoute.trace.points
                    )
                }
                appFindRouteEventChannel.sendEvent(
                    AppFindRouteTopPanelEvent.DesignatedNewRoute(
                        trace,
                        traces,
                        specification
                    )
                )
            } else
                appFindRouteEventChannel.sendEvent(
                    AppFindRouteTopPanelEvent.DesignatedNewRoute(
                        trace,
                        emptyList(),
                        specification
                    )
                )
        }
    }

    /**
     * Maps a route-finder error to panel state: Http errors through ErrorData.from, any other
     * error as unknown.
     */
    private fun showFailure(it: HttpRouteFinder.Error) {
        val errorData = when (it) {
            is HttpRouteFinder.Error.Http ->
                // Unknown(cause=kotlinx.coroutines.JobCancellationException) may be thrown when
                // coroutine was cancelled
                // in such case it is not nice to show any error, since user has canceled it intentionally.
                when (val httpError = it.httpError) {
                    is HttpError.Unknown ->
                        if (httpError.cause is CancellationException)
                            // A null here leads to findingRoutePanelStateChanged(null), so no
                            // error is shown.
                            null
                        else ErrorData.from(httpError = httpError)

                    else -> ErrorData.from(httpError = httpError)
                }

            else -> ErrorData.unknown()
        }
        // Only the ErrorData header reaches the panel.
        val newState = errorData?.let {
            FindRoutePanelState.Error(
                text = it.header
            )
        }
        findingRoutePanelStateChanged(newState)
    }

    private fun showSuccess(routingResult: List<RoutingResult>) {
        // An empty result leaves the panel state untouched, so it still shows the loading state.
        if(routingResult.isEmpty()) return
        val foundRoute = routingResult.first()
        val navigationType = foundRoute.type
        val distance = foundRoute.foundRoute.attributes.distance
        val duration = foundRoute.foundRoute.attributes.duration
        val text = Text.Resource(R.string.more)
        val first = FoundRouteInfo(
            navigationType = NavigationType(navigationType),
            distance = distance,
            duration = duration,
            icon = null
        )
        // Built from every result, including the first. So [A, B] gives preferred A and others [A,
        // B].
        val others = routingResult.map {
            FoundRouteInfo(
                navigationType = NavigationType(it.type),
                distance = it.foundRoute.attributes.distance,
                duration = it.foundRoute.attributes.duration,
                icon = null
            )
        }

        val newState = FindRoutePanelState.Success(
            text = text,
            preferred = first,
            others = others
        )
        findingRoutePanelStateChanged(newState)
    }

    private fun showLoading() {
        findingRoutePanelStateChanged(
            FindRoutePanelState.Loading(Text.Resource(R.string.search_for_optimal_route))
        )
    }

    /**
     * Counts the entries in statesMap, or 0 before any state exists.
     */
    val maxSearchPoints: Int
        get() = stateData.value?.statesMap?.size ?: 0

    /**
     * Wraps a map position as a custom search result, using the coordinate text and the
     * select-on-map icon by default. Returns whatever selectResultFromMap returns.
     */
    fun selectPointFromMapIfNeeded(
        position: LatLng,
        text: String = position.toGeographicCoordinateFormat(),
        photoUrl: Photo? = null
    ): Boolean {
        val customSearchResult = SearchNavigationResult.CustomSearchResult(
            position = position,
            text = text,
            icon = photoUrl ?: Photo.Resource(R.drawable.find_route_ic_select_on_map)
        )
        return selectResultFromMap(result = customSearchResult)
    }

    fun closedByBack() {
        // The event is sent in its own coroutine, so cancelFindingRoute runs at once without
        // waiting for delivery.
        launch {
            appFindRouteEventChannel.sendEvent(AppFindRouteTopPanelEvent.ClosedByOnBackClick)
        }
        cancelFindingRoute()
    }

    fun cancelFindingRoute() {
        findingRouteJob?.cancel()
        findingRouteJob = null
    }

    val findRouteDataDescription: FindRoutePanelDataDescription?
        get() = stateData.value?.statesMap?.run {
            // Only visible points count. The first is the origin, the last is the destination, and
            // those in between are waypoints. For example, four visible points give waypoints from
            // indices 1 and 2.
            val states = values.filter { it.isVisible }
            FindRoutePanelDataDescription(
                origin = states.first().selectedResult as? SearchNavigationResult,
                destination = states.last().selectedResult as? SearchNavigationResult,
                waypoints = states.subList(1, states.lastIndex)
                    .mapNotNull { it.selectedResult as? SearchNavigationResult },
            )
        }
}
