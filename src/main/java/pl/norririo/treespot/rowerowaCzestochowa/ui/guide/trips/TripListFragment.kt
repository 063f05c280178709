/*
 * Shows trips from AppTripRepository with a filter panel of category checkboxes and distance and
 * duration range pickers. renderFilter builds the panel from the repository's representations,
 * rendering categories directly and keeping one widget per range in ranges. Confirm turns the
 * non-default ranges and the category selection into modifiers and reloads, and the map button
 * passes those same modifiers on.
 */
package pl.norririo.treespot.rowerowaCzestochowa.ui.guide.trips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.RangePickerWidget
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.TripDistancePickerWidget
import pl.norririo.treespot.guideUi.trip.tripDurationPicker.TripDurationPickerWidget
import pl.norririo.treespot.rowerowaCzestochowa.databinding.FragmentMapTripModifiersBinding
import pl.norririo.treespot.rowerowaCzestochowa.databinding.FragmentTripListBinding
import pl.norririo.treespot.rowerowaCzestochowa.navigation.appNavigation
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.openMapWith
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.setUpMenuBar

/**
 * The trips, filtered by distance, duration and category; a row opens the trip on the map.
 */
class TripListFragment : Fragment() {
    private lateinit var binding: FragmentTripListBinding
    private val trips: AppTripRepository by inject()
    private val representations: ModifierRepresentationRepository by inject()
    /**
     * The confirmed filter; empty at first, so the first load asks for trips with no modifiers.
     */
    private var modifiers: List<ItemModifier> = emptyList()
    /**
     * Widgets from the latest renderFilter run; empty until its coroutine finishes, so a Confirm
     * before then sends only the category modifier.
     */
    private var ranges: List<RangePickerWidget> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentTripListBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val filter = FragmentMapTripModifiersBinding.inflate(layoutInflater, binding.filterView, false)
        binding.filterView.setContent(filter.root)
        filter.categoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))
        // Rebuilds the panel as the repository represents an empty filter, including fresh range
        // widgets; the list does not reload until Confirm.
        filter.mapTripModifiersClearButton.onClick { renderFilter(filter, emptyList()) }
        filter.mapTripModifiersConfirm.onClick {
            val selected = filter.categoriesLayout.gatherSelected()
            // Ranges left at their default add nothing; the category modifier is always appended,
            // e.g. a moved distance picker and no checked category give [distance modifier,
            // CategoryIds([-1])].
            modifiers = ranges.filterNot { it.isDefault() }.map { it.itemModifier } +
                if (selected.isEmpty()) ItemModifier.CategoryIds(listOf(-1)) else ItemModifier.Category(selected)
            binding.filterView.collapse()
            load()
        }
        binding.recyclerView.onRowClickedListener { appNavigation.openTripDetail(it.id) }
        binding.openMap.onClick { openMapWith(CumulativeMapLoadPolicy.Trip(modifiers)) }
        setUpMenuBar(binding.bottomAppBar)
        renderFilter(filter, modifiers)
        load()
    }

    private fun renderFilter(filter: FragmentMapTripModifiersBinding, modifiers: List<ItemModifier>) = viewLifecycleOwner.lifecycleScope.launch {
        // mapNotNull keeps only range widgets, as the category branch renders and returns null;
        // each call replaces ranges with new widgets bound to the same picker views.
        ranges = representations.getRepresentations(CategoryType.TRIP, modifiers).mapNotNull {
            when (it) {
                is ModifierViewRepresentation.Category -> {
                    filter.categoriesLayout.render(it.categories, it.selectedIds)
                    null
                }
                is ModifierViewRepresentation.TripDistance ->
                    TripDistancePickerWidget(filter.mapTripRangePicker, filter.mapTripRangePickerLabel, it)
                is ModifierViewRepresentation.TripDuration ->
                    TripDurationPickerWidget(filter.mapTripDurationPicker, filter.mapTripDurationPickerLabel, it)
            }
        }
    }

    private fun load() = viewLifecycleOwner.lifecycleScope.launch {
        // No sorting is applied here; trips appear in the order the repository returns them.
        val list = trips.getTrips(modifiers)
        binding.recyclerView.submitList(list)
        binding.emptyList.isVisible = list.isEmpty()
    }
}
