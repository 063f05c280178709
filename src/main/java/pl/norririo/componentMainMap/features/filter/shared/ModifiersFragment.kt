package pl.norririo.componentMainMap.features.filter.shared

import android.os.Bundle
import androidx.fragment.app.Fragment
import pl.norririo.componentMainMap.R
import pl.norririo.treespot.componentCategories.CategoryHierarchyList
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

/**
 * A filter tab mapping its controls to and from item modifiers. Each new view loads the controls
 * for the last snapshot or, without one, for the defaults.
 */
abstract class ModifiersFragment : Fragment() {
    abstract val snapshot: List<ItemModifier>
    abstract val defaults: List<ItemModifier>

    abstract fun loadForModifiers(modifiersToLoad: List<ItemModifier>)

    abstract fun saveSnapshot(snapshot: List<ItemModifier>)

    abstract fun gatherModifiers(): List<ItemModifier>

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        loadForModifiers(snapshot.ifEmpty { defaults })
    }

    protected fun renderCategory(categoryView: ModifierViewRepresentation.Category) {
        requireView().findViewById<CategoryHierarchyList>(R.id.categories_layout)
            .render(categoryView.categories, categoryView.selectedIds)
    }
}
