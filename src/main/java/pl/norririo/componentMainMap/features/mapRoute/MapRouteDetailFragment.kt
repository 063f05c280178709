/*
 * Shows the detail panel for one map route. The fragment collects the shared view model's route
 * state and events through collector objects. Each state calls render, which rebuilds the action
 * chips every time but redraws the name, chart, photos, statistics, description and POI list only
 * when the route id changes. A toggle group chooses whether the elevation chart or the POI list is
 * visible, and each toggle re-applies that choice with a short animated transition.
 */
package pl.norririo.componentMainMap.features.mapRoute

import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.FragmentMapRouteBinding
import pl.norririo.componentMainMap.features.map.MainMapActions
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.framework.core.extensions.round
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.navigationRouterLibrary.RouteAttributesCalculator
import pl.norririo.library.navigationRouterLibrary.speed.KilometerPerHour
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.action.ChipActionView
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription
import kotlin.time.DurationUnit

internal class MapRouteDetailFragment : Fragment(R.layout.fragment_map_route) {

    /**
     * Bound lazily through requireView(), so it may only be touched once the view exists.
     */
    private val binding by lazyFragment { FragmentMapRouteBinding.bind(requireView()) }
    private val viewModel: MainMapAndroidViewModel by sharedViewModel()
    private val actions: MainMapActions by ParentActivityDelegate()
    /**
     * Tied to the view lifecycle, so coroutines launched here are cancelled when the view is
     * destroyed, even if the fragment itself survives.
     */
    private val scope get() = viewLifecycleOwner.lifecycleScope

    /**
     * Id of the route last fully drawn; it starts as null, so the first render always draws
     * everything.
     */
    private var lastId: MapRoute.Id? = null

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        observeViewModel()
        setupPoiList()
        // The listener ignores its arguments and re-reads the checked button from the picker.
        binding.dataContainerPicker.addOnButtonCheckedListener { _, _, _ -> invalidateDataContainer() }
    }

    private fun setupPoiList() {
        // The first tap on a POI only selects it; tapping the already selected POI again requests
        // its detail.
        binding.poiList.initialize(
            onItemClick = {
                if (viewModel.mapRoute.getSelectedPoiIdentifier() == it.identifier)
                    viewModel.requestPoiDetail(it)
                else viewModel.mapRoute.mapRoutePoiSelected(it)
            }
        )
        // Events are collected alongside the state collector started in observeViewModel.
        scope.launchWhenCreated {
            viewModel.mapRoute.eventFlow.collect(
                MapRouteWidgetEventCollector(this@MapRouteDetailFragment)
            )
        }
    }

    private fun invalidateDataContainer() {
        // The transition must begin before the visibility changes so that the chart and list swap
        // is animated over 80 ms.
        TransitionManager.beginDelayedTransition(binding.root, AutoTransition().apply {
            duration = 80
        })
        renderDataContainer()
    }

    private fun observeViewModel() {
        scope.launchWhenCreated {
            viewModel.mapRoute.stateFlow.collect(MapRouteWidgetStateCollector(this@MapRouteDetailFragment))
        }
    }

    internal fun scrollToTop() {
        binding.scrollLayout.scrollTo(0, 0)
    }

    internal fun render(mapRoute: MapRoute) {
        // Runs before the id check, so the chips and the navigate handler follow every emitted
        // state, even for the same route.
        renderActions(mapRoute)
        // A repeated id returns here, so a route re-emitted with the same id but other fields
        // keeps its earlier content.
        if (mapRoute.id == lastId) return else lastId = mapRoute.id
        renderDataContainerButtons(mapRoute)
        renderDataContainer()
        val photos = mapRoute.photos

        // Ascent and descent are computed from the points with an assumed 8 km/h average speed,
        // while length and duration come from the route itself.
        val routeAttributes = RouteAttributesCalculator().calculate(
            points = mapRoute.points,
            speedAverage = KilometerPerHour(8.0)
        )
        with(binding) {
            routeName.text = mapRoute.name

            elevationChartView.draw(mapRoute.points)

            renderPhotos(photos)

            ascentValue.text = routeAttributes.ascend.toStringKmMetres()
            descentValue.text = routeAttributes.descend.toStringKmMetres()
            lengthValue.text = mapRoute.length.toStringKmMetres()
            renderRouteDuration(mapRoute)

            HtmlDescription(mapRoute.description).loadToTextView(routeDescription)
            routeDescription.setVisibilityBoolean(mapRoute.description.isNotBlank())

            poiList.updateList(mapRoute.pois)

            // Each statistic line shows only above 0.1; for example, a footprint of 0.05 kg hides
            // it.
            if (mapRoute.carbonFootprintKg > 0.1) {
                ecoInfo.showView()
                binding.ecoInfo.text = getString(
                    R.string.local_rowerowa_malopolska_avoid_co2,
                    mapRoute.carbonFootprintKg.round(2).toString()
                )
            } else ecoInfo.hideView()

            if (mapRoute.fuelSavingsZl > 0.1) {
                moneyInfo.showView()
                binding.moneyInfo.text = getString(
                    R.string.local_rowerowa_malopolska_save_on_fuel,
                    mapRoute.fuelSavingsZl.round(2).toString()
                )
            } else moneyInfo.hideView()

            if (mapRoute.burnedPizzaPieces > 0.1) {
                kcalInfo.showView()
                pizzaIcon.showView()
                binding.kcalInfo.text = getString(
                    R.string.local_rowerowa_malopolska_burn_calories,
                    mapRoute.burnedKcalPerHour.toInt().toString(),
                    mapRoute.burnedPizzaPieces.round(2).toString()
                )
            } else {
                kcalInfo.hideView()
                pizzaIcon.hideView()
            }

            // The general info appears only when all three statistics pass their thresholds; if
            // any one is hidden, it is hidden too.
            if (mapRoute.carbonFootprintKg > 0.1
                && mapRoute.fuelSavingsZl > 0.1
                && mapRoute.burnedPizzaPieces > 0.1
            ) {
                generalInfo.showView()
            } else generalInfo.hideView()
        }

    }

    private fun renderRouteDuration(mapRoute: MapRoute) = with(binding) {
        // A zero or negative duration hides both the value and its label.
        if (mapRoute.duration.toDouble(DurationUnit.SECONDS) > 0.0) {
            durationValue.text = mapRoute.duration.toStringMinute()
            durationValue.showView()
            duration.showView()
        } else {
            durationValue.hideView()
            duration.hideView()
        }
    }

    private fun renderDataContainerButtons(mapRoute: MapRoute) {
        // With no POIs, the chart is forced on and the POI button is disabled, so an empty list
        // can never be chosen.
        mapRoute.pois.isNotEmpty().apply {
            if (!this) {
                binding.dataContainerPicker.check(R.id.chart_button)
                binding.dataContainerPicker.uncheck(R.id.poi_button)
            }
            binding.poiButton.isEnabled = this
        }
    }

    private fun renderDataContainer() {
        // Any state other than the chart checked, including no button checked, shows the POI list.
        val isChartSelected = binding.dataContainerPicker.checkedButtonId == R.id.chart_button
        binding.elevationChartView.setVisibilityBoolean(isChartSelected)
        binding.poiList.setVisibilityBoolean(!isChartSelected)
    }

    private fun renderActions(mapRoute: MapRoute) {
        // Old chips are removed first, so repeated renders don't stack duplicates.
        binding.actionContainer.removeAllViews()
        mapRoute.actions.map { ChipActionView(requireContext(), it) }.forEach {
            binding.actionContainer.addView(it)
            // Each chip reports its action together with the route captured in this render.
            it.setOnActionClick { action -> viewModel.mapRouteActionSelected(action, mapRoute) }
        }
        binding.navigateButton.onClick { viewModel.openNavigation(mapRoute) }
    }

    private fun renderPhotos(photos: List<PhotoWithDescription>) {
        // A new auto-scrolling pager, with a 5000 ms interval, is built for each new route id;
        // replace swaps out the previous pager in the container.
        val pager = PagerBuilder().setScrollable(true, 5000L)
            .build()
        pager.setOnItemClick(PhotoPagerItemClick(photos, this@MapRouteDetailFragment))
        // With no photos, only the photo view is hidden, and no transaction is made.
        if (photos.isNotEmpty()) {
            binding.photo.showView()
            pager.load(photos.map { it.photo })
            childFragmentManager.beginTransaction()
                .replace(R.id.photo_container, pager)
                .commit()
        } else if (photos.isEmpty()) {
            binding.photo.hideView()
        }
    }
}
