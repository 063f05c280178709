/*
 * Coordinates the main map screen: it builds the map, navigation, POI, search, selected-trip and
 * route widget models and relays their events. It listens to each widget's event flow and sends
 * screen-level results to the UI as MainMapFeatureEvent values through one event channel. When one
 * kind of selection appears, the others are cleared, so the map shows one selection at a time.
 * Route loading runs one job at a time and remembers its loader. Closing a route keeps that loader
 * in loaderToReload, and reloadMapRouteIfNeeded (called for example from navigationClosed) loads
 * the same route again.
 */
package pl.norririo.componentMainMap.features.map

import pl.norririo.treespot.guideCommon.item.ItemId
import android.content.Context
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.android_map_engine.tile.row.MapTileRow
import pl.norririo.bikeRoute.RouteType
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorButton
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorData
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidgetEvent
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidgetModel
import pl.norririo.componentMainMap.features.map.navigation.MainMapNavigationWidgetViewModel
import pl.norririo.componentMainMap.features.map.pois.guidePois.PoiMarkersEvent
import pl.norririo.componentMainMap.features.map.pois.guidePois.PoiMarkersWidgetModel
import pl.norririo.componentMainMap.features.map.pois.searchPois.SearchPoiMarkersEvent
import pl.norririo.componentMainMap.features.map.pois.searchPois.SearchPoiMarkersWidgetModel
import pl.norririo.componentMainMap.features.map.segments.SegmentProvider
import pl.norririo.componentMainMap.features.map.selectedTrips.SelectedTripRepository
import pl.norririo.componentMainMap.features.map.selectedTrips.SelectedTripsEvent
import pl.norririo.componentMainMap.features.map.selectedTrips.SelectedTripsWidgetModel
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteActionHandler
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteActionHandlerResult
import pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action.MapRouteNavigationAction
import pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action.MapRouteNavigationActionHandler
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.TreespotTripMapRouteLoader
import pl.norririo.componentMainMap.gpx.GpxFile
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.map_engine.marker.Marker
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.selected.SelectedSegments
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

/**
 * Each widget model below receives this view model; the repositories exposed here are what those
 * widgets load from.
 */
class MainMapAndroidViewModel(
    private val context: Context,
    private val taskServiceObserver: TaskServiceObserver,
    val segmentProvider: SegmentProvider,
    val tripRepository: TripRepository,
    val appTripRepository: AppTripRepository,
    val placeRepository: AppPlaceRepository,
    val eventRepository: AppEventRepository,
    val mapTileRepository: MapTileRepository,
    savedTripsRepository: SavedTripsRepository
) : BaseCoroutineViewModel() {

    /**
     * Cleared at the start of every loadMapRoute and set only after a load succeeds, so it points
     * to the loader of the route now shown, or is null while loading or after a failure.
     */
    var lastLoader: MapRouteLoader? = null
        private set
    /**
     * Copied from lastLoader only when a close call really closed a route, read by
     * reloadMapRouteIfNeeded, and cleared again by every loadMapRoute, so a saved route is
     * reloaded at most once.
     */
    private var loaderToReload: MapRouteLoader? = null
    /**
     * Holds the single route load in flight; it is replaced only through setLoadingRouteJob.
     */
    private var loadingRouteJob: Job? = null
    // Cancels the previous route loading before replacing it.
    private fun setLoadingRouteJob(value: Job) {
        loadingRouteJob?.cancel()
        loadingRouteJob = value
    }
    /**
     * The one outbound channel for screen events; the cloud action handler and the navigation
     * action handler send into the same channel.
     */
    internal val eventChannel = EventChannel<MainMapFeatureEvent>()
    val eventsFlow = eventChannel.asFlow()
    /**
     * Draws segments, tiles and GPX traces and emits its own events; it is cleared in onCleared.
     */
    val model = MainMapViewModel(segmentProvider, mapTileRepository)
    val navigation = MainMapNavigationWidgetViewModel(this)
    val cloudActionHandler = MainMapCloudActionHandler(this, eventChannel, this)
    val poiMarkers = PoiMarkersWidgetModel(placeRepository, eventRepository, this)
    val selectedTrips = SelectedTripsWidgetModel(tripRepository, SelectedTripRepository(appTripRepository,segmentProvider), this)
    val mapRoute = MapRouteWidgetModel(savedTripsRepository, this)
    val searchPois = SearchPoiMarkersWidgetModel(this)

    /**
     * Set by reloadPois and always ending with ItemModifier.WithPosition; mapRouteClosed reuses it
     * to restore the POI markers that a loaded route removed.
     */
    var currentPlaceModifiers : List<ItemModifier> = emptyList()
        private set

    /**
     * Holds the modifiers passed to the last reloadSegments call, or an empty list by default.
     */
    var currentTripModifiers : List<ItemModifier> = emptyList()
        private set

    override fun onCleared() {
        super.onCleared()
        model.clear()
    }

    /**
     * Starts one collector per widget flow on this view model's scope, all routed into
     * resolveEvents; the camera is set to the default position after the collectors are started.
     */
    init {
        launch { mapRoute.eventFlow.collect { resolveEvents(it) } }
        launch { selectedTrips.eventFlow.collect { resolveEvents(it) } }
        launch { poiMarkers.eventFlow.collect { resolveEvents(it) } }
        launch { searchPois.eventFlow.collect { resolveEvents(it) } }
        launch { model.eventFlow.collect { resolveEvents(it) } }
        model.updateCamera(ApplicationSettings.defaultCameraUpdate)
    }

    /**
     * Takes Any because the collected flows carry different event types; the when has no else
     * branch, so an event type that isn't listed is ignored. Each selection event clears the other
     * selections: a loaded route removes selected trips, the guide item and the search result, and
     * a shown search cloud removes the route POI, the trips and the guide item.
     */
    private fun resolveEvents(event: Any) {
        when(event) {
            is PoiMarkersEvent.PoisLoaded -> { }
            is MapRouteWidgetEvent.MapRouteClosed -> mapRouteClosed(event.routeId)
            is MapRouteWidgetEvent.MapRouteLoaded -> {
                selectedTrips.removeSelectedAppTrips()
                poiMarkers.deselectGuideItem()
                searchPois.selectedResultRemoved()
            }
            is SelectedTripsEvent.AppTripClicked -> loadMapRoute(TreespotTripMapRouteLoader(event.trip.id))
            is SelectedTripsEvent.AppTripsSelected -> {
                poiMarkers.deselectGuideItem()
                mapRoute.removeSelectedPoi()
                searchPois.hideCloud()
            }

           is PoiMarkersEvent.GuideItemClicked -> broadcastGuideItemClicked(event.item, event.marker)
           is PoiMarkersEvent.GuideItemSelected -> {
               searchPois.hideCloud()
               selectedTrips.removeSelectedAppTrips()
           }

            is PoiMarkersEvent.NavigateToPoint -> launch {
                // The destination label is the position written as geographic coordinates, because
                // the point has no other name here.
                val name = event.item.position.toGeographicCoordinateFormat()
                eventChannel.sendEvent(
                    MainMapFeatureEvent.StartFindingRoute(
                        FindRoutePanelDataDescription(
                            destination = SearchNavigationResult.CustomSearchResult(
                                position = event.item.position,
                                text = name
                            )
                        )
                    )
                )
            }

           is MainMapEvent.ClickedInSegments -> broadcastClickedInSegments(event.selectedSegments)
           is SearchPoiMarkersEvent.CloudShowed -> {
               mapRoute.removeSelectedPoi()
               selectedTrips.removeSelectedAppTrips()
               poiMarkers.deselectGuideItem()
           }

        }
    }

    /**
     * Sending is wrapped in launch so it can be called from the non-suspending resolveEvents.
     */
    private fun broadcastGuideItemClicked(
        item: MapRoutePoi,
        marker: Marker
    ) {
        launch { eventChannel.sendEvent(MainMapFeatureEvent.GuideItemClicked(item, marker)) }
    }

    private fun broadcastClickedInSegments(selectedSegments: SelectedSegments) {
        launch { eventChannel.sendEvent(MainMapFeatureEvent.ClickedInSegments(selectedSegments)) }

    }

    fun requestPoiDetail(poi: MapRoutePoi) {
        launch { eventChannel.sendEvent(MainMapFeatureEvent.PoiDetailRequested(poi)) }
    }


    /**
     * loadPois passes through blockScope.executeOnce under the key "loadPois", while reloadPois
     * does not use that guard.
     */
    private val blockScope = LanguageFunctionBlock(this, FunctionBlockScopeLogger())
    fun loadPois(modifiers: List<ItemModifier>, shouldNavigateToPoint: Boolean) {
        blockScope.executeOnce("loadPois") {
            reloadPois(modifiers, shouldNavigateToPoint)
        }
    }

     fun reloadPois(modifiers: List<ItemModifier>, shouldNavigateToPoint: Boolean) {
         // WithPosition is appended to each request, for example [A] becomes [A, WithPosition]; a
         // caller that already includes it gets it twice.
         val modifiers = modifiers + ItemModifier.WithPosition
         currentPlaceModifiers = modifiers
        launch {
            poiMarkers.loadPlaces(modifiers, shouldNavigateToPoint)
        }
    }

     fun reloadSegments(modifiers : List<ItemModifier> = emptyList()) {
         currentTripModifiers = modifiers
         launch {model.loadAllSegments(modifiers)}
    }

    /**
     * Both loaders are cleared first, so a route closed while this load is running saves nothing
     * to reload.
     */
    fun loadMapRoute(mapRouteLoader: MapRouteLoader) {
        lastLoader = null
        loaderToReload = null
        // Cancelling the earlier job means a slower, older load can't show its route after a newer
        // one.
        setLoadingRouteJob(launch {
            val result = mapRouteLoader.load()
            if(result is Ok) {
                val route = result.value
                // The loader is recorded before the detail event, so a close triggered by that
                // event can already save it for reloading.
                lastLoader = mapRouteLoader
                eventChannel.sendEvent(MainMapFeatureEvent.ShowMapRouteDetail(route))
                mapRouteLoaded(route)
            }
            if(result is Err) {

                // An HTTP failure gets a retry button that calls loadMapRoute again with the same
                // loader; any other failure shows a generic dialog without a retry action.
                val data = when (result.error) {
                    is MapRouteLoader.Error.Http -> ErrorData.from(
                        httpError = (result.error as MapRouteLoader.Error.Http).httpError,
                        errorButton = ErrorButton(clickAction = { loadMapRoute(mapRouteLoader) }))

                    MapRouteLoader.Error.Unknown -> ErrorData.unknown()
                }
                eventChannel.sendEvent(MainMapFeatureEvent.ShowErrorDialog(data))
            }
        })
    }

    /**
     * Undoes mapRouteLoaded: segments return to the default style and POI markers reload from
     * currentPlaceModifiers without moving to a point.
     */
    private fun mapRouteClosed(id: MapRoute.Id) {
        launch { eventChannel.sendEvent(MainMapFeatureEvent.MapRouteDetailClosed(id)) }
        model.reloadSegmentsWithDefaultStylist()
        poiMarkers.loadPlaces(currentPlaceModifiers, false)
    }

    /**
     * Called from loadMapRoute after a successful load: the route widget shows the route, focus on
     * the trail network is reduced and guide POI markers are removed.
     */
    internal fun mapRouteLoaded(route: MapRoute) {
        mapRoute.mapRouteLoaded(route)
        model.reduceFocusOnTrailNetwork()
        poiMarkers.clear()
    }

    fun changeRouteType(routeType: RouteType) {
        mapRoute.changeRouteType(routeType)
    }

    private val handler = MapRouteActionHandler()
    fun mapRouteActionSelected(action: Action, route: MapRoute) {
        launch {
            // Only the four listed results become UI events; any other result from the handler is
            // dropped.
            val result = handler.handle(action, route)
            when (result) {
                is MapRouteActionHandlerResult.ShowNavigationPicker -> eventChannel.sendEvent(MainMapFeatureEvent.ShowNavigationPicker(result.mapRoute))
                is MapRouteActionHandlerResult.SaveGpx -> eventChannel.sendEvent(MainMapFeatureEvent.SaveGpxOnPhone(GpxFile(result.gpxName, result.gpxString)))
                is MapRouteActionHandlerResult.ShareTreespotItem -> eventChannel.sendEvent(MainMapFeatureEvent.ShareItem(result.treespotId))
                is MapRouteActionHandlerResult.SaveOrEditRoute -> eventChannel.sendEvent(MainMapFeatureEvent.ShowSaveRouteDialog(result.mapRoute))
                else -> Unit
            }
        }
    }

    fun openNavigation(mapRoute: MapRoute) {
        launch {
            eventChannel.sendEvent(MainMapFeatureEvent.ShowNavigationPicker(mapRoute))
        }

    }

    /**
     * The close call returns a non-null value only when a route was open; only then is the current
     * loader saved, so closing with no route keeps any earlier saved loader.
     */
    fun closeMapRouteSaveLoaderAndBroadcastEventAboutIt() {
        if (mapRoute.closeMapRouteAndBroadcastEventAboutIt() != null) loaderToReload = lastLoader
    }

    /**
     * Same rule as above, using the close call that doesn't broadcast an event.
     */
    fun closeMapRouteSaveLoader() {
        if (mapRoute.closeMapRoute() != null) loaderToReload = lastLoader
    }

    /**
     * Does nothing when no loader is saved; otherwise loadMapRoute clears loaderToReload, so a
     * second call finds nothing to reload.
     */
    fun reloadMapRouteIfNeeded() {
        this.loaderToReload?.let { loadMapRoute(it) }
    }

    /**
     * Applies the policy entries in list order: Events go straight to the POI widget, Places go
     * through the loadPois guard, and Trip reloads segments and draws the GPX trip trace.
     */
    fun loadWithPolicy(
        policy: CumulativeMapPolicy,
        shouldNavigateToPoint: Boolean
    ) =
        policy.loadPolicies.forEach {
            when (it) {
                is CumulativeMapLoadPolicy.Events -> poiMarkers.loadEvents(it.modifiers)
                is CumulativeMapLoadPolicy.Places -> {
                    loadPois(it.modifiers,shouldNavigateToPoint)
                }

                is CumulativeMapLoadPolicy.Trip -> {
                    reloadSegments(it.modifiers)
                    // The GPX trip is drawn as its own trace, with its cloud on a tap near it.
                    launch { model.drawGpxRoutes(listOf(tripRepository.getRouteSegments(ItemId(ApplicationSettings.tripsGpxId)))) }
                }
            }
        }

    fun handle(action: MapRouteNavigationAction, mapRoute: MapRoute) {
        // A new handler is created for each action and sends its results into this view model's
        // event channel.
        val handler = MapRouteNavigationActionHandler(eventChannel)
        launch {handler.handleNavigationAction(action, mapRoute)}
    }

    fun newTile(mapTile: MapTileRow) {
        model.setNewTile(mapTile)
    }

    /**
     * Clears the navigation widget first, then reopens a route that was closed with its loader
     * saved, if there is one.
     */
    fun navigationClosed() {
        navigation.clear()
        reloadMapRouteIfNeeded()
    }


}
