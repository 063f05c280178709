/*
 * Shows the trip filter panel of the main map and turns its controls into a list of ItemModifier
 * values for the map. The shared filter view model emits view states, and renderViewState draws
 * them: it builds the distance and duration picker widgets, hands categories to renderCategory,
 * and restores the for-kids checkbox and difficulty spinner from fields kept in that view model.
 * When the view model's events flow emits, gatherModifiers reads the controls back and the map
 * view model reloads its segments with the result. gatherModifiers needs both picker widgets to
 * have been built first, by a view state that carries TripDistance and TripDuration
 * representations.
 */
package pl.norririo.componentMainMap.features.filter.trip

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import androidx.lifecycle.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.FragmentMainMapTripFilterBinding
import pl.norririo.componentMainMap.features.filter.shared.ModifiersFragment
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewState
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.TripDistancePickerWidget
import pl.norririo.treespot.guideUi.trip.tripDurationPicker.TripDurationPickerWidget

class MainMapTripFilterFragment : ModifiersFragment() {
    private val viewBinding by lazyFragment { FragmentMainMapTripFilterBinding.inflate(layoutInflater) }
    private val filterViewModel: MainMapTripFilterViewModel by sharedViewModel()
    private val mapViewModel: MainMapAndroidViewModel by sharedViewModel()

    /**
     * These are set only in renderTripDistanceView and renderTripDurationView, so reading them
     * before such a view state arrives throws UninitializedPropertyAccessException.
     */
    private lateinit var distancePickerWidget: TripDistancePickerWidget
    private lateinit var durationPickerWidget: TripDurationPickerWidget

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class result is not used, because the view shown is the root of this fragment's
        // own binding.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Both subscriptions use viewLifecycleOwner, so they end when the view is destroyed and
        // are made again when a new view restores its state.
        filterViewModel.viewStateData.observeSkipNull(viewLifecycleOwner) { renderViewState(it) }
        resolveEvents()

        viewBinding.categoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))
    }

    private fun resolveEvents() {
        // While the view lifecycle is below CREATED, collection is suspended. Every emission
        // triggers filterChangesConfirmed, whatever its value.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            filterViewModel.eventsFlow.collect { filterChangesConfirmed() }
        }
    }

    private fun filterChangesConfirmed() {
        val modifiers = gatherModifiers()
        mapViewModel.reloadSegments(modifiers)
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        filterViewModel.loadForModifiers(modifiersToLoad)
    }

    override val snapshot: List<ItemModifier>
        get() = filterViewModel.snapshot

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        filterViewModel.snapshot = snapshot
    }

    /**
     * Modifiers are added in a fixed order: distance, duration, categories, for-kids, then
     * difficulty. Example: default pickers, no categories, box unchecked and "any" difficulty give
     * only [CategoryIds([-1])].
     */
    override fun gatherModifiers(): List<ItemModifier> {
        val modifiers = mutableListOf<ItemModifier>()

        val selectedCategories = viewBinding.categoriesLayout.gatherSelected()

        if (!distancePickerWidget.isDefault()) modifiers.add(distancePickerWidget.itemModifier)
        if (!durationPickerWidget.isDefault()) modifiers.add(durationPickerWidget.itemModifier)
        // With no category selected, a CategoryIds list holding -1 is added, so the result always
        // carries exactly one category entry.
        if (selectedCategories.isNotEmpty()) modifiers.add(ItemModifier.Category(selectedCategories))
        else modifiers.add(ItemModifier.CategoryIds(listOf(-1)))

        if (requireView().findViewById<CheckBox>(R.id.for_kids_switch).isChecked)
            modifiers.add(
                ItemModifier.BooleanParam(
                    ApplicationSettings.forKidsParamId,
                    true
                )
            )
        // Position 0 is the "any" entry and adds nothing. Other positions go straight to
        // TripDifficulty.fromInt, so position 2 (medium) becomes fromInt(2).
        val difficultyIndex =
            requireView().findViewById<Spinner>(R.id.trip_difficulty).selectedItemPosition
        if (difficultyIndex != 0)
            modifiers.add(
                ItemModifier.Difficulty(
                    TripDifficulty.fromInt(
                        difficultyIndex
                    )
                )
            )

        // The choices are stored in the view model so that the next renderViewState shows them
        // again.
        filterViewModel.forKids =
            requireView().findViewById<CheckBox>(R.id.for_kids_switch).isChecked
        filterViewModel.difficultyIndex = difficultyIndex

        return modifiers
    }

    /**
     * The defaults come from the map view model's current trip modifiers, not from the filter view
     * model.
     */
    override val defaults: List<ItemModifier>
        get() = mapViewModel.currentTripModifiers

    private fun renderViewState(modifierViewState: ModifierViewState) {
        // Layout changes made during the rest of this pass are animated.
        TransitionManager.beginDelayedTransition(viewBinding.root)

        // Representation types other than the three below are skipped.
        modifierViewState.modifiers.forEach { modifierView ->
            when (modifierView) {
                is ModifierViewRepresentation.Category -> renderCategoryView(modifierView)
                is ModifierViewRepresentation.TripDistance -> renderTripDistanceView(modifierView)
                is ModifierViewRepresentation.TripDuration -> renderTripDurationView(modifierView)
            }
        }
        requireView().findViewById<CheckBox>(R.id.for_kids_switch).isChecked =
            filterViewModel.forKids

        // This order must match the spinner index that gatherModifiers passes to
        // TripDifficulty.fromInt.
        val difficultyEntries = with(requireContext().resources) {
            listOf(
                getString(R.string.any),
                getString(R.string.easy),
                getString(R.string.medium),
                getString(R.string.difficult),
                getString(R.string.very_hard)
            )
        }
        // The adapter is rebuilt for every view state, and then the stored index is reselected, so
        // the spinner shows the last gathered difficulty.
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            difficultyEntries
        )
        requireView().findViewById<Spinner>(R.id.trip_difficulty).adapter = adapter
        requireView().findViewById<Spinner>(R.id.trip_difficulty)
            .setSelection(filterViewModel.difficultyIndex)
    }

    /**
     * Each TripDistance representation replaces the widget, which is bound to the existing picker
     * and label views.
     */
    private fun renderTripDistanceView(tripDistance: ModifierViewRepresentation.TripDistance) {
        distancePickerWidget = TripDistancePickerWidget(
            viewBinding.mapTripRangePicker,
            viewBinding.mapTripRangePickerLabel,
            tripDistance
        )

    }

    private fun renderTripDurationView(duration: ModifierViewRepresentation.TripDuration) {
        durationPickerWidget = TripDurationPickerWidget(
            viewBinding.mapTripDurationPicker,
            viewBinding.mapTripDurationPickerLabel,
            duration
        )
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        // renderCategory runs in a coroutine on the view lifecycle scope, so it can finish after
        // the rest of the state has been drawn.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            renderCategory(categoryView)
        }
    }
}
