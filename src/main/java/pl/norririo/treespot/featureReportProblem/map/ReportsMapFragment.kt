/*
 * Shows reports as clustered map markers and fits the camera around them. Once view state is
 * restored, the fragment builds the marker creator, observes the list view model's state and asks
 * it to load. Every state then replaces the markers and moves the camera over all report
 * positions. The view model is scoped to the report list navigation graph, so any screen using
 * that graph scope shares its state. The user location position and button are wired up last.
 */
package pl.norririo.treespot.featureReportProblem.map

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.navGraphViewModels
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter
import library.admistad.pl.map_library.Clustering.DefaultIconGenerator
import library.admistad.pl.map_library.Clustering.IconGenerator
import library.admistad.pl.map_library.Clustering.IconStyle
import library.admistad.pl.map_library.Poi.PoiCreator
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.android_utils_library.location.toGoogleLatLng
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.getAttrColorRes
import pl.norririo.treespot.commonMap.BaseMapFragment
import pl.norririo.treespot.featureReportProblem.R
import pl.norririo.treespot.featureReportProblem.list.ReportProblemListViewModel
import pl.norririo.treespot.featureReportProblem.list.viewData.ReportProblemListViewState
import pl.norririo.treespot.featureReportProblem.repository.Report

class ReportsMapFragment : BaseMapFragment(){

    /**
     * Built in onViewStateRestored before observation starts, so renderView can rely on it being
     * set.
     */
    private lateinit var poiCreator: PoiCreator<Report>
    private val userLocationViewModel by sharedViewModel<UserLocationViewModel>()
    private val viewModel by navGraphViewModels<ReportProblemListViewModel>(R.id.feature_report_problem_list)

    /**
     * Lazy because requireContext only works once the fragment is attached; createIconGenerator
     * styles this same instance.
     */
    private val reportIconGenerator: DefaultIconGenerator<Report> by lazy {
        ReportIconGenerator(requireContext())
    }
    private val infoAdapter: AbstractClusterInfoAdapter<Report> by lazy {
        ReportInfoWindowAdapter(requireContext())
    }

    override val baseMapLayoutId: Int
        get() = R.layout.fragment_reports_map

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Info window clicks do nothing; marker clicks are always consumed
        poiCreator = PoiCreator(
            getMapView(),
            requireContext(),
            infoAdapter,
            100,
            onInfoWindowClick = { _: Report, _: Marker -> },
            onMarkerClick = { _: Marker -> true },
            iconGenerator = createIconGenerator()
        )
        // Observation is bound to the view lifecycle, so renderView only runs while the view
        // exists.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, this::renderView)
        viewModel.load()
        setupUserLocation()
    }

    /**
     * Cluster icons get the theme's secondary color with a black stroke. The lazily created report
     * generator is then returned, so the map uses that single styled instance.
     */
    private fun createIconGenerator(): IconGenerator<Report> {
        val iconFactory = IconStyle.Builder(requireContext())
        iconFactory.setClusterBackgroundColor(ContextCompat.getColor(requireContext(),requireContext().getAttrColorRes(R.attr.colorSecondary)))
        iconFactory.setClusterStrokeColor(Color.BLACK)
        reportIconGenerator.setIconStyle(iconFactory.build())
        return reportIconGenerator
    }

    private fun setupUserLocation() {
        prepareUserLocationPosition(userLocationViewModel)
        // The cast throws if the layout has no location_button view or that view is not a
        // UserLocationButton.
        prepareUserLocationButton(view?.findViewById<View>(R.id.location_button) as UserLocationButton, userLocationViewModel)
    }

    /**
     * Replaces all markers with the state's reports, then fits the camera inside runOnMap. For
     * example, two reports produce bounds spanning both points, shown with 24 dp padding.
     */
    fun renderView(viewState: ReportProblemListViewState) {
        poiCreator.setItems(viewState.reports)
        getMapView().runOnMap { googleMap ->
            val bounds = LatLngBounds.builder()
            viewState.reports.forEach { report ->
                bounds.include(report.position.toGoogleLatLng())
            }
            // An empty builder cannot be built, so bounds are only built when there are reports
            if (viewState.reports.isNotEmpty()) {
                // A single report gives zero-size bounds centred on that report.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), dip(24)))
            }
        }
    }
}
