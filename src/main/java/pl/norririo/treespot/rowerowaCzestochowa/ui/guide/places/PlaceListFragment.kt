/*
 * Shows places from AppPlaceRepository with a collapsible filter panel for categories and sort
 * order. The filter lives in two fields, modifiers and byCategory: Confirm rewrites both and
 * reloads, the map button hands the same modifiers to the map, and Clear resets only the panel's
 * widgets. renderFilter and load each launch in the view lifecycle scope and use the binding, so
 * they may only run after onCreateView has set it.
 */
package pl.norririo.treespot.rowerowaCzestochowa.ui.guide.places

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
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.rowerowaCzestochowa.R
import pl.norririo.treespot.rowerowaCzestochowa.databinding.FragmentPlaceListBinding
import pl.norririo.treespot.rowerowaCzestochowa.databinding.FragmentPlaceModifiersBinding
import pl.norririo.treespot.rowerowaCzestochowa.navigation.appNavigation
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.openMapWith
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.setUpMenuBar

/**
 * The places, filtered by category (the CATEGORY_ID argument preselects one) and sorted by name or
 * category; a row opens the place.
 */
class PlaceListFragment : Fragment() {
    private lateinit var binding: FragmentPlaceListBinding
    private val places: AppPlaceRepository by inject()
    private val representations: ModifierRepresentationRepository by inject()
    /**
     * The active filter; empty means no modifiers. It lives on the fragment rather than the view,
     * so it outlasts a view recreation.
     */
    private var modifiers: List<ItemModifier> = emptyList()
    /**
     * True sorts by category id and then name, false by name alone; sort option index 1 maps to
     * true.
     */
    private var byCategory = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied only when the key exists, so a missing argument does not become id 0; e.g.
        // CATEGORY_ID 5 gives modifiers = [CategoryIds([5])].
        arguments?.takeIf { it.containsKey(CATEGORY_ID) }?.let { modifiers = listOf(ItemModifier.CategoryIds(listOf(it.getInt(CATEGORY_ID)))) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPlaceListBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val filter = FragmentPlaceModifiersBinding.inflate(layoutInflater, binding.filterView, false)
        binding.filterView.setContent(filter.root)
        filter.categoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))
        val sorts = listOf(getString(R.string.guide_sort_by_name), getString(R.string.guide_sort_by_category))
        // Preselects the option matching byCategory, so a recreated view keeps the chosen sort.
        filter.placeModifiersSortLayout.setOptions(sorts, if (byCategory) 1 else 0)
        filter.placeModifiersClearButton.onClick {
            // Clear changes only the widgets; modifiers and byCategory stay as they are until
            // Confirm.
            filter.placeModifiersSortLayout.check(0)
            renderFilter(filter, emptyList())
        }
        filter.modifiersConfirm.onClick {
            val selected = filter.categoriesLayout.gatherSelected()
            // An empty selection is not stored as an empty list but as CategoryIds([-1]); any
            // checked category becomes Category(selected).
            modifiers = listOf(if (selected.isEmpty()) ItemModifier.CategoryIds(listOf(-1)) else ItemModifier.Category(selected))
            byCategory = filter.placeModifiersSortLayout.checkedIndex == 1
            binding.filterView.collapse()
            load()
        }
        binding.recyclerView.onRowClickedListener { appNavigation.openPlaceDetail(it.id) }
        // The map receives the same modifiers as the list, but not the sort order.
        binding.fab.onClick { openMapWith(CumulativeMapLoadPolicy.Places(modifiers)) }
        setUpMenuBar(binding.bottomAppBar)
        // Rendering from the current modifiers makes a category preselected through the arguments
        // appear checked.
        renderFilter(filter, modifiers)
        load()
    }

    private fun renderFilter(filter: FragmentPlaceModifiersBinding, modifiers: List<ItemModifier>) = viewLifecycleOwner.lifecycleScope.launch {
        // Expects at least one Category representation among those returned; first() throws
        // NoSuchElementException otherwise.
        val category = representations.getRepresentations(CategoryType.PLACE, modifiers)
            .filterIsInstance<ModifierViewRepresentation.Category>().first()
        filter.categoriesLayout.render(category.categories, category.selectedIds)
    }

    private fun load() = viewLifecycleOwner.lifecycleScope.launch {
        // Sorting happens here, not in the repository: places (2,"B"), (1,"C"), (2,"A") give C, A,
        // B by category and A, B, C by name.
        val list = places.getPlaces(modifiers).sortedWith(if (byCategory) compareBy({ it.categoryId }, { it.name }) else compareBy { it.name })
        binding.recyclerView.submitList(list)
        binding.emptyList.isVisible = list.isEmpty()
    }

    companion object {
        const val CATEGORY_ID = "categoryId"
    }
}
