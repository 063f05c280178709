/*
 * Hosts the main map on a Google-engine map view and connects view models shared with the host
 * activity to the widgets and drawers that paint on it. After view state is restored, it sets the
 * map's padding and controls, registers a click listener, starts collecting the model's state and
 * event flows, starts each widget's rendering and starts user-location handling, all tied to the
 * view lifecycle. Each state emission redraws trail segments, find-route markers, designated and
 * alternative routes and GPX points. Events move the camera, swap tiles, show or hide the GPX
 * cloud, or clear selections after a map click. The widgets call requireView or requireContext
 * when built, so they must only be touched once the view exists.
 */
package pl.norririo.componentMainMap.features.map

import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.databinding.FragmentMainMapBinding
import pl.norririo.componentMainMap.engineWrapper.GoogleEngineMapFragment
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelViewModel
import pl.norririo.componentMainMap.features.map.designatedRoute.DesignatedRouteDrawer
import pl.norririo.componentMainMap.features.map.gpx.GpxPointsDrawer
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidget
import pl.norririo.componentMainMap.features.map.navigation.MainMapNavigationWidget
import pl.norririo.componentMainMap.features.map.pois.guidePois.PoiMarkersWidget
import pl.norririo.componentMainMap.features.map.pois.searchPois.SearchPoiMarkersWidget
import pl.norririo.componentMainMap.features.map.selectedTrips.SelectedTripsWidget
import pl.norririo.componentMainMap.features.map.shared.defaultAnimationWithoutMapPaddings
import pl.norririo.componentMainMap.features.map.userLocation.UserLocationHandler
import pl.norririo.google_engine.GoogleMapView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRoutePanelMapPort
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.FindRouteMapCamera
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers.DefaultFindRouteMarkers
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.view_utils_library.dip
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings

/**
 * Implements FindRoutePanelMapPort by exposing findRouteMapCamera, and supplies the concrete map
 * view to the base fragment.
 */
class MainMapFragment: GoogleEngineMapFragment(), FindRoutePanelMapPort {
    /**
     * Binds to the fragment's existing root view, so it is only valid between view creation and
     * destruction.
     */
    private val binding: FragmentMainMapBinding by lazyFragment {
        FragmentMainMapBinding.bind(requireView())
    }

    /**
     * Koin's sharedViewModel scopes these to the host activity, so the top panel and other
     * fragments see the same instances.
     */
    internal val viewModel: MainMapAndroidViewModel by sharedViewModel()
    internal val userLocationViewModel: UserLocationViewModel by sharedViewModel()
    private val topPanelViewModel: AppFindRouteTopPanelViewModel by sharedViewModel()

    /**
     * The widget is given the model, its own poiMarkers state and the cloud action handler, which
     * the search POI and route widgets also receive.
     */
    private val poiMarkers: PoiMarkersWidget by lazyFragment {
        PoiMarkersWidget(
            mapView,
            requireContext(),
            viewLifecycleOwner,
            viewModel.model,
            viewModel.poiMarkers,
            viewModel.cloudActionHandler
        )
    }

    internal val mapRoute: MapRouteWidget by lazyFragment {
        MapRouteWidget(
            requireContext(),
            mapView,
            viewLifecycleOwner,
            viewModel.mapRoute,
            mapRouteSegmentDrawer,
            viewModel.cloudActionHandler
        )
    }

    private val selectedTrips: SelectedTripsWidget by lazyFragment {
        SelectedTripsWidget(mapView, selectedTripsSegmentDrawer, viewModel.model, viewLifecycleOwner, viewModel.selectedTrips)
    }

    internal val findRouteMarkers: DefaultFindRouteMarkers by lazyFragment { DefaultFindRouteMarkers(requireContext(), mapView) }

    private val searchPoiMarkers: SearchPoiMarkersWidget by lazyFragment {
        SearchPoiMarkersWidget(mapView, requireContext(), viewModel.searchPois, viewModel.model, viewModel.cloudActionHandler)
    }

    private val navigationWidget: MainMapNavigationWidget by lazyFragment {
        MainMapNavigationWidget(mapView, requireContext(), viewLifecycleOwner, viewModel.navigation)
    }

    internal val designatedRouteDrawer: DesignatedRouteDrawer by lazyFragment { DesignatedRouteDrawer(mapView) }

    internal val gpxPointsDrawer: GpxPointsDrawer by lazyFragment { GpxPointsDrawer(mapView as GoogleMapView) }

    override val findRouteMapCamera: FindRouteMapCamera by lazyFragment { FindRouteMapCamera(mapView) }

    /**
     * Hands the bound GoogleMapView to the base class as the view the engine renders into.
     */
    override fun getConcreteMapView(): GoogleMapView = binding.mapView

    override fun prepareMap(mapEngine: MapEngine<Bitmap>) {
        // Every new map engine starts at the app's default camera, with the tile the user chose.
        mapEngine.updateCamera(ApplicationSettings.defaultCameraUpdate)
        // getSelectedTile may return null, in which case setTile is not called; the coroutine is
        // cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.mapTileRepository.getSelectedTile()?.let(mapEngine::setTile) }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs once the Google map is available; the 200 dp top padding keeps map content below
        // the top panel's area.
        getConcreteMapView().postOnGoogleMap {
            it.setPadding(0, dip(200), 0, 0)
            it.uiSettings.isCompassEnabled = false
            it.uiSettings.isMyLocationButtonEnabled = false
        }
        // Clicks and observers are registered before the widgets start rendering, and
        // user-location handling starts last.
        setupMapClicks()
        observeModel()
        setupWidgets()
        setupUserLocation()
    }

    private fun setupUserLocation() {
        val handler = UserLocationHandler(mapView, requireContext(), userLocationViewModel)
        handler.start(viewLifecycleOwner)
    }

    private fun setupWidgets() {
        setupPoiMarkers()
        setupSelectedTrips()
        setupMapRoute()
        setupSearchPoi()
        setupNavigation()
    }

    private fun setupNavigation() = navigationWidget.startRendering(viewLifecycleOwner.lifecycleScope)

    private fun setupSearchPoi() = searchPoiMarkers.startRendering(viewLifecycleOwner.lifecycleScope)

    private fun setupMapRoute() = mapRoute.startRendering(viewLifecycleOwner.lifecycleScope)

    private fun setupSelectedTrips() = selectedTrips.startRendering(viewLifecycleOwner.lifecycleScope)

    private fun setupPoiMarkers() = poiMarkers.startRendering(viewLifecycleOwner.lifecycleScope)

    private fun setupMapClicks() {
        // The listener is attached only after the engine is ready, and returning true marks the
        // click as handled.
        mapView.postOnMap { mapEngine: MapEngine<Bitmap> ->
            mapEngine.addOnMapClickListener {
                // The current zoom and whether a search label awaits a map point travel with the
                // click, so the model can decide what the click means.
                viewModel.model.clickOnMap(it, mapEngine.cameraPosition.zoom.toFloat(), isSelectingPointOnMap())
                true
            }
        }
    }

    // True when any search label waits for a point picked on the map
    internal fun isSelectingPointOnMap(): Boolean {
        // A null state or statesMap gives null, and null == true is false, so nothing pending
        // means false.
        return topPanelViewModel.stateData.value?.statesMap?.filter { (_, value) ->
            value.selectedResult is SearchNavigationResult.SelectFromMap
        }?.isNotEmpty() == true
    }

    private fun observeModel() {
        observeState()
        observeEvents()
    }

    private fun observeEvents() {
        // launchWhenCreated pauses collection while the view lifecycle is below CREATED.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.model.eventFlow.collect { event ->
                when (event) {
                    is MainMapEvent.UpdateCamera -> {
                        // A camera move requested by the model puts the user-location button back
                        // to IDLE.
                        userLocationViewModel.setButtonState(UserLocationButtonState.IDLE, false)
                        mapView.postOnMap {
                            it.updateCamera(event.cameraUpdateSequence)
                        }
                    }
                    is MainMapEvent.SegmentsLoaded -> moveCameraToSegments(event)
                    is MainMapEvent.MapClicked -> {
                        // A point the route panel waits for is taken from the click.
                        topPanelViewModel.selectPointFromMapIfNeeded(position = event.latLng)
                        // Any map click clears the selected trips, the guide item, the search POI
                        // cloud and the selected route POI.
                        viewModel.selectedTrips.removeSelectedAppTrips()
                        viewModel.poiMarkers.deselectGuideItem()
                        viewModel.searchPois.hideCloud()
                        viewModel.mapRoute.removeSelectedPoi()
                    }
                    is MainMapEvent.SegmentsReloaded -> {
                        // Reloaded segments keep the camera target but reset tilt and bearing.
                        restoreMapCameraAttributes()
                    }
                    is MainMapEvent.TileChanged -> {
                        mapView.postOnMap {
                            it.setTile(event.mapTile)
                        }
                    }

                    is MainMapEvent.ShowGpxCloud -> mapRoute.showGpxCloud(event.latLng)
                    MainMapEvent.HideGpxCloud -> mapRoute.hideGpxCloud()
                    is MainMapEvent.ClickedInSegments -> Unit
                }
            }
        }
    }

    /**
     * Animates the camera back to zero tilt and zero bearing by sending the request through the
     * model, not to the engine directly.
     */
    internal fun restoreMapCameraAttributes() {
        val attributes = CameraPositionUpdate.WithAttributes(
            tilt = 0.0,
            bearing = 0.0,
            animate = true
        )
        viewModel.model.updateCamera(attributes)
    }

    internal fun moveCameraToSegments(event: MainMapEvent.SegmentsLoaded) {
        // With no segments the camera stays where it is.
        if (event.segments.isEmpty()) {
            return
        } else {
            // Points of all segments are merged into one list, so two segments of 3 and 4 points
            // give 7 points for the camera to fit.
            val list = event.segments.map {
                it.points
            }.flatten()

            viewModel.model.updateCamera(
                requireContext().defaultAnimationWithoutMapPaddings(list)
            )
        }
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.model.stateFlow.collect { state ->
                networkTrailSegmentDrawer.draw(state.segments)
                findRouteMarkers.showMarkers(state.findRouteSketchPoints)
                // Alternative routes are passed as traces only.
                designatedRouteDrawer.drawAlternativeRoutes(state.alternativeRoutes.map { it.trace })
                // A null designated route, or one with a null trace, clears the main trace instead
                // of leaving the old one drawn.
                state.designatedRoute?.trace?.let { designatedRouteDrawer.draw(it) } ?: designatedRouteDrawer.clearMainTrace()
                gpxPointsDrawer.draw(state.gpxPoints)
            }
        }
    }
}
