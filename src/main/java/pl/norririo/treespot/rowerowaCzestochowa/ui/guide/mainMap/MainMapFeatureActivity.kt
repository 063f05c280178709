/*
 * Runs the main map screen and turns events from three view models into navigation, panel and map
 * changes. onCreate sets the layout, starts the router if it is not alive, restores the bottom
 * sheet and feeds window insets into the padding repository. It then starts collecting the event
 * flows and sets up the drawer, and only then loads the map for the intent's entry point. Each
 * event flow is sent to its own resolveEvent overload, which calls the nav controller, bottom
 * sheet, HUD and map model. Scanned codes come in through the listener. A code no other handler
 * recognises is read as a navigation type plus coordinate points and opened in the find-route
 * panel.
 */
package pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorDialog
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.ExternalPaddings
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.MainMapPaddingsHolder
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingKey
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingsRepository
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelEvent
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelViewModel
import pl.norririo.componentMainMap.features.findRoute.AppNavigationTypes
import pl.norririo.componentMainMap.features.findRoute.DesignatedRouteCameraUpdate
import pl.norririo.componentMainMap.features.map.MainMapActions
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.map.MainMapFeatureEvent
import pl.norririo.componentMainMap.features.map.hud.MainMapHudViewModel
import pl.norririo.componentMainMap.features.map.shared.defaultAnimationWithMapPaddings
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action.MapRouteNavigationActionDialog
import pl.norririo.componentMainMap.features.mapRoute.saved.SaveOrEditRouteDialog
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.guide.extensions.shareItem
import pl.norririo.framework.guide.router.RouterInitializationService
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRoutePoint
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewEvent
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationViewLibrary.NavigationPort
import pl.norririo.library.navigationViewLibrary.NavigationViewModel
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationFactory
import pl.norririo.treespot.commonQr.treespot.TreespotQrActivity
import pl.norririo.treespot.commonUi.drawer.DrawerView
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.rowerowaCzestochowa.R
import pl.norririo.treespot.rowerowaCzestochowa.databinding.ActivityMainMapBinding
import pl.norririo.treespot.rowerowaCzestochowa.navigation.appNav.OutsideActivityAppNav
import pl.norririo.treespot.treespotCommon.baseItem.Www

class MainMapFeatureActivity : TreespotQrActivity(), MainMapPaddingsHolder, MainMapActions, NavigationPort {

    /**
     * Bound to the first child of the content view, so it must not be read before setContentView
     * in onCreate. bottomSheet and the drawer setup read it only after that call.
     */
    private val binding: ActivityMainMapBinding by lazy {
        findViewById<ViewGroup>(android.R.id.content).run { ActivityMainMapBinding.bind(getChildAt(0)) }
    }

    /**
     * Each padding source is registered under the key string that callers later wrap in
     * PaddingKey; the insets listener in onCreate uses "insets". The number paired with each key
     * is passed to PaddingsRepository as it stands.
     */
    override val paddings by lazy {
        PaddingsRepository(
                lifecycleScope = lifecycleScope,
                mapOf(
                        "insets" to 0,
                        "filter" to 1,
                        "welcome" to 1,
                        "findRoutePanel" to 1,
                        "mapRoute" to 1,
                        "returnToMap" to 1,
                        "navigation" to 1,
                        "mapHudButtons" to 2
                )
        )
    }
    private val mapViewModel: MainMapAndroidViewModel by viewModel()
    private val topPanelViewModel: AppFindRouteTopPanelViewModel by viewModel()
    private val hudViewModel: MainMapHudViewModel by viewModel()
    private val navFactory by inject<AppNavigationFactory>()
    /**
     * Created lazily on first use, with a callback that calls openQrCodes.
     */
    private val appNavigation: AppNavigation by lazy { OutsideActivityAppNav(this) { openQrCodes() } }
    private val navigationViewModel: NavigationViewModel by viewModel()
    /**
     * Wraps the bottom sheet view from the binding, so it too is first touched after
     * setContentView.
     */
    private val bottomSheet by lazy { MainMapBottomSheet(binding.bottomSheet) }
    /**
     * The controller is looked up on each access instead of being cached, so it relies on the nav
     * host container from the layout. It is asked of the nav host fragment, which has it from its
     * creation on, so events that come while the activity is being created can navigate.
     */
    private val controller: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController

    /**
     * Turns each kind of scanned code into an appNavigation call, a toast or a browser launch.
     */
    override val listener = object : TreespotQrListener {
        override fun noCameraPermission() {
            toast(R.string.msg_require_camera)
        }

        override fun openArticleDetail(itemId: ItemId) {
            appNavigation.openArticleDetail(itemId)
        }

        override fun openTripDetail(itemId: ItemId) {
            appNavigation.openTripDetail(itemId)
        }

        override fun openEventDetail(itemId: ItemId) {
            appNavigation.openPlaceDetail(itemId)
        }

        override fun openPlaceDetail(itemId: ItemId) {
            appNavigation.openPlaceDetail(itemId)
        }

        override fun openWebsite(www: Www) {
            www.openInBrowser(context = this@MainMapFeatureActivity)
        }

        // Closes the drawer before parsing, so the panel this opens is not left behind an open
        // menu.
        override fun unknownCode(code: TreespotCode) {
            closeMenu()
            try {
                //tp#SmuMiaskoGdNearPoint/51,19/51.17,18.94/50.60,19.66
                val strings = (code.rawCode.split("#").last()).split("/")
                val navigationType = strings.first()
                // Index 0 holds the navigation type, so it is skipped. Each other segment is split
                // on ',': the first part becomes the latitude and the last part the longitude. A
                // segment without a comma uses the same number for both. A part that is not a
                // number throws, which is caught below. The raw segment, such as "51.17,18.94",
                // becomes the point's text.
                val positions = strings.mapIndexedNotNull() { index, element ->
                    if (index == 0) {
                        null
                    } else {
                        element.split(",").let {
                            FindRoutePoint(
                                    position = LatLng.create(
                                            lat = it.first().toDouble(),
                                            lng = it.last().toDouble()
                                    ),
                                    text = Text.String(element)
                            )
                        }
                    }

                }
                // The shared temporary type list is emptied and gets exactly one type, built from
                // the first segment. This happens before the panel opens, even when no points
                // follow.
                AppNavigationTypes.tempTypes.clear()
                AppNavigationTypes.tempTypes += listOf(NavigationType(navigationType))
                // The try around this block covers only the parsing above. The body of this
                // coroutine runs on the main dispatcher once the lifecycle is at least CREATED,
                // after unknownCode may already have returned.
                lifecycleScope.launchWhenCreated {
                    withContext(DispatcherProvider.main) {
                        // With no points nothing opens. With one point the origin and the
                        // destination are the same point.
                        if (positions.isNotEmpty()) {
                            val origin = SearchNavigationResult.Location.Found(
                                    LatLngAlt.create(
                                            positions.first().position
                                    )
                            )
                            val destination = SearchNavigationResult.Location.Found(
                                    LatLngAlt.create(
                                            positions.last().position
                                    )
                            )
                            // The first point is the origin and the last is the destination, so
                            // only the points strictly between them become waypoints. Three points
                            // give one waypoint; two or one give none.
                            val waypoints = positions.drop(1).dropLast(1).map {
                                SearchNavigationResult.Location.Found(
                                        LatLngAlt.create(
                                                it.position
                                        )
                                )
                            }
                            val findRouteDescription = FindRoutePanelDataDescription(
                                    origin = origin,
                                    waypoints = waypoints,
                                    destination = destination
                            )
                            openFindingRoute(findRouteDescription)
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any failure in splitting or number parsing ends here with a generic error toast.
                // The type list is untouched if the failure happens before it is replaced.
                toast(R.string.error_occurred)
            }
        }
    }

    /**
     * The order matters. The layout must be set before the binding, bottom sheet or drawer is
     * used. The event collectors are launched before checkEntryPoint starts loading the map.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_map)

        setupRouter()

        // Gets the saved state so the sheet can restore itself after recreation.
        bottomSheet.setup(savedInstanceState)
        // Each insets dispatch requests extra padding under the "insets" key from a coroutine. The
        // insets are returned unconsumed, so child views still get them.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            lifecycleScope.launchWhenCreated {
                paddings.requestAdditional(ExternalPaddings.from(insets), PaddingKey("insets"))
            }
            insets
        }

        // Each flow has its own event type, so each collector reaches a different resolveEvent
        // overload.
        lifecycleScope.launchWhenCreated {
            mapViewModel.eventsFlow.collect { event ->
                resolveEvent(event)
            }
        }

        lifecycleScope.launchWhenCreated {
            topPanelViewModel.eventsFlow.collect { event ->
                resolveEvent(event)
            }
        }

        lifecycleScope.launchWhenCreated {
            topPanelViewModel.appRouteEventsFlow.collect { event ->
                resolveEvent(event)
            }
        }

        setupDrawerMenu()

        checkEntryPoint()
    }

    /**
     * Starts the default router only when the application's controlled router is not already
     * alive, so repeated activity creation does not start it twice.
     */
    private fun setupRouter() {
        if (!TreespotApplication.controlledRouter.isAlive()) {
            RouterInitializationService.defaultStart()
        }
    }

    /**
     * Picks how the map loads. A route loader loads that route. A policy is loaded with the
     * navigate-to-point flag from the extras, which is false when there are no extras. No entry
     * point loads the default cumulative policy built with 0 and never navigates to a point.
     */
    private fun checkEntryPoint() {
        val entryHandler = MainMapFeatureEntryHandler()
        val shouldNavigateToPoint = intent.extras?.shouldNavigateToPoint() == true
        when (val entryPoint = entryHandler.check(intent)) {
            is MainMapFeatureEntryPoint.WithMapRouteLoader -> mapViewModel.loadMapRoute(
                    entryPoint.loader
            )
            is MainMapFeatureEntryPoint.WithPolicy -> mapViewModel.loadWithPolicy(
                    entryPoint.policy,
                    shouldNavigateToPoint = shouldNavigateToPoint
            )
            null -> mapViewModel.loadWithPolicy(
                    CumulativeMapPolicy.createDefault(0),
                    shouldNavigateToPoint = false
            )
        }
    }

    /**
     * Handles events from the find-route top panel.
     */
    private fun resolveEvent(event: FindRouteTopPanelViewEvent) {
        when (event) {
            is FindRouteTopPanelViewEvent.SpecificationSketchChanged -> mapViewModel.model.newFindingRouteMarkers(
                    event.sketch
            )
            is FindRouteTopPanelViewEvent.StartFindingRoute -> {
                topPanelViewModel.findRouteFor(event.specification)
            }
            // Clears the panel state to null before cancelling the search.
            FindRouteTopPanelViewEvent.CancelFindingRoute -> {
                topPanelViewModel.findingRoutePanelStateChanged(null)
                topPanelViewModel.cancelFindingRoute()
            }
            // Takes the route loader for the last specification and, if there is one, loads it on
            // the map. Only then does it reset the panel and remove the finding-route markers.
            FindRouteTopPanelViewEvent.Ready -> {
                topPanelViewModel.mapRouteLoaderForLastSpecification()?.let {
                    mapViewModel.loadMapRoute(it)
                }
                topPanelViewModel.reset()
                mapViewModel.model.clearFindingRouteElements()
            }
            is FindRouteTopPanelViewEvent.ChangeNavigationType -> {
                mapViewModel.model.changeNavigationType(event.navigationType)
            }
        }
    }

    /**
     * Handles map feature events. Most cases pass the event's data straight to one navigation,
     * dialog or view-model call.
     */
    private fun resolveEvent(event: MainMapFeatureEvent) {
        when (event) {
            is MainMapFeatureEvent.ShowMapRouteDetail -> {
                // Switching to route detail stops any running navigation and clears its map layer.
                // It then moves the nav host to its empty destination, swaps the HUD for the
                // bottom sheet and discards any finding-route state.
                mapViewModel.navigation.clear()
                navigationViewModel.stopIfAlreadyStarted()
                controller.navigate(R.id.globalToEmpty)
                hudViewModel.hideHud()
                bottomSheet.show()
                mapViewModel.model.clearFindingRouteElements()
                topPanelViewModel.reset()
            }
            is MainMapFeatureEvent.MapRouteDetailClosed -> {
                // The nav back stack is popped to the welcome fragment, which stays on the stack,
                // but only when the current destination is the empty fragment. Any other
                // destination is left alone.
                hudViewModel.showHud()
                if (controller.currentDestination?.id == R.id.emptyFragment) {
                    controller.popBackStack(R.id.mainMapWelcomeFragment, false)
                }
                bottomSheet.hide()
            }
            is MainMapFeatureEvent.SaveGpxOnPhone -> saveGpxInDownloads(event)
            is MainMapFeatureEvent.ShowErrorDialog -> ErrorDialog().show(this, event.errorData)
            is MainMapFeatureEvent.PoiDetailRequested -> poiDetailRequested(event.poi.identifier)
            is MainMapFeatureEvent.ClickedInSegments -> handleSegmentsClick(event)
            is MainMapFeatureEvent.ShowWeather -> appNavigation.openWeather(event.position)
            is MainMapFeatureEvent.StartFindingRoute -> openFindingRoute(event.panelDescription)
            is MainMapFeatureEvent.GuideItemClicked -> handleGuideItemClick(event = event)
            is MainMapFeatureEvent.ShareItem -> {
                shareItem(event.id.rawValue)
            }
            is MainMapFeatureEvent.ShowNavigationPicker -> showNavigationPickerFor(event.mapRoute)
            is MainMapFeatureEvent.ShowSaveRouteDialog -> showSaveRouteDialog(event.mapRoute)
            is MainMapFeatureEvent.StartNavigation -> startNavigation(
                    event.navigation,
                    event.trace
            )
            is MainMapFeatureEvent.StartGoogleMaps -> startGoogleMapNavigation(event.destination)
        }
    }

    /**
     * Moves to the navigation destination and starts the navigation view model with the given
     * navigation. It then closes the route save loader and gives the trace to the map's navigation
     * layer, which zoomOutMap later reads from.
     */
    private fun startNavigation(navigation: Navigation, trace: List<LatLng>) {
        controller.navigate(R.id.globalToNavigation)
        navigationViewModel.start(navigation)
        mapViewModel.closeMapRouteSaveLoader()
        mapViewModel.navigation.newTraceLoaded(trace)
        bottomSheet.hide()
    }

    /**
     * The dialog's result, the saved or edited route, is passed back to the map route model.
     */
    private fun showSaveRouteDialog(mapRoute: MapRoute) {
        SaveOrEditRouteDialog().show(
                this,
                mapRoute
        ) { mapViewModel.mapRoute.mapRouteUpdated(it) }
    }

    /**
     * The option picked in the dialog is handled together with the same route it was opened for.
     */
    private fun showNavigationPickerFor(mapRoute: MapRoute) {
        MapRouteNavigationActionDialog(
                mapRoute = mapRoute
        ).show(this) { mapViewModel.handle(it, mapRoute) }
    }

    /**
     * selectPointFromMapIfNeeded returns true when the top panel used the click as a picked point.
     * Only otherwise is the POI marker selected.
     */
    private fun handleGuideItemClick(event: MainMapFeatureEvent.GuideItemClicked) {
        if (!topPanelViewModel.selectPointFromMapIfNeeded(
                        position = event.item.position,
                        text = event.item.name,
                        photoUrl = event.item.categoryPhoto
                )
        ) {
            mapViewModel.poiMarkers.guideItemSelected(
                    poi = event.item,
                    marker = event.marker
            )
        }
    }

    /**
     * Same rule as guide item clicks, but only the click position is offered to the top panel.
     * Otherwise the segments are selected with the current trip modifiers.
     */
    private fun handleSegmentsClick(event: MainMapFeatureEvent.ClickedInSegments) {
        if (!topPanelViewModel.selectPointFromMapIfNeeded(position = event.selectedSegments.position)) {
            mapViewModel.selectedTrips.clickedInSegments(
                    selectedSegments = event.selectedSegments,
                    currentTripModifiers = mapViewModel.currentTripModifiers
            )
        }
    }

    /**
     * Handles route results from the find-route panel.
     */
    private fun resolveEvent(event: AppFindRouteTopPanelEvent) {
        when (event) {
            is AppFindRouteTopPanelEvent.DesignatedNewRoute -> {
                // Draws the main and alternative traces, then fits the camera to the main trace
                // and the specification's markers.
                mapViewModel.model.apply {
                    drawDesignatedRoute(event.trace, event.alternativeTraces)
                    updateCamera(
                            DesignatedRouteCameraUpdate(
                                    trace = event.trace.trace,
                                    markers = event.specification
                            ).create(this@MainMapFeatureActivity)
                    )
                }
            }
            is AppFindRouteTopPanelEvent.ClosedByOnBackClick -> {
                // Leaving the panel with back may restore the route that was shown before, and the
                // search markers are removed either way.
                mapViewModel.reloadMapRouteIfNeeded()
                mapViewModel.model.clearFindingRouteElements()
            }
        }
    }

    /**
     * The toast is shown only after saveInDownloads returns inside the coroutine.
     */
    private fun saveGpxInDownloads(event: MainMapFeatureEvent.SaveGpxOnPhone) {
        lifecycleScope.launchWhenCreated {
            event.gpx.saveInDownloads(this@MainMapFeatureActivity)
            toast(R.string.saved_in_download_directory)
        }
    }

    override fun openFiltering() {
        controller.navigate(R.id.globalToFiltering)
    }

    /**
     * Acts as a toggle: closes the finding-route panel if it is the current destination, otherwise
     * opens it with no preset description.
     */
    override fun toggleFindingRoute() {
        if (controller.currentDestination?.id == R.id.mainMapFindRouteFragment) {
            controller.popBackStack()
        } else {
            openFindingRoute()
        }
    }

    /**
     * If the panel is already open, only the new description is applied and the back stack is left
     * as it is. Otherwise the save loader is closed and that is broadcast. The stack is then
     * popped to the welcome fragment, kept, before navigating, so the panel never sits on top of
     * another panel. A null description opens the panel empty.
     */
    internal fun openFindingRoute(panelDescription: FindRoutePanelDataDescription? = null) {
        if (controller.currentDestination?.id == R.id.mainMapFindRouteFragment) {
            panelDescription?.let { topPanelViewModel.applyDescription(it) }
            return
        }

        mapViewModel.closeMapRouteSaveLoaderAndBroadcastEventAboutIt()
        controller.popBackStack(R.id.mainMapWelcomeFragment, false)
        controller.navigate(R.id.globalToFindingRoute)
        panelDescription?.let { topPanelViewModel.applyDescription(it) }
    }

    /**
     * Only Treespot item identifiers open a detail screen; any other POI identifier is ignored.
     */
    fun poiDetailRequested(identifier: MapRoutePoi.Id) {
        if (identifier is MapRoutePoi.Id.TreespotItem) {
            appNavigation.openPlaceDetail(identifier.itemId)
        }
    }

    /**
     * The drawer's item clicks are wired to the drawer layout from the binding and routed through
     * appNavigation; the trailing callback does nothing.
     */
    private fun setupDrawerMenu() {
        DrawerView(appNavigation, activity = this) {
        }.initClicks(binding.layoutDrawer.root)

    }

    /**
     * The binding's root is the drawer layout, and the menu is its start-edge drawer.
     */
    override fun openMenu() {
        binding.root.openDrawer(Gravity.START)
    }

    override fun closeMenu() {
        binding.root.closeDrawer(Gravity.START)
    }

    /**
     * Landmarks from the navigation view are handed to the map's navigation layer.
     */
    override fun setActiveCommands(landmarks: List<Landmark>) {
        mapViewModel.navigation.newLandmarks(landmarks)
    }

    override fun resetCamera() {
    }

    override fun onCurrentCommandSelected(landmark: Landmark) {
    }

    override fun reverseTrip(navigationType: NavigationType) {
    }

    override fun newNavigationType(navigationType: NavigationType) {
    }

    /**
     * Builds a padded camera animation over the trace currently held in the map navigation state.
     * It passes true and a 50 ms duration, then applies the result to the map model.
     */
    override fun zoomOutMap() {
        val trace = mapViewModel.navigation.stateFlow.value.trace
        val cameraUpdate = defaultAnimationWithMapPaddings(
                trace,
                true,
                50.toDuration(DurationUnit.MILLISECONDS)
        )
        mapViewModel.model.updateCamera(cameraUpdate)
    }
}
