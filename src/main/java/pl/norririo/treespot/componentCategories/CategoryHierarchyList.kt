/*
 * A vertical container for a category tree whose rows come entirely from a
 * CheckableCategoryHierarchyViewHolderManager. initialize must run before render or
 * gatherSelected, since both use the lateinit manager.
 */
package pl.norririo.treespot.componentCategories

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.coretreespotbridge.category.Category

/**
 * A category tree, one row per category under its parent; the manager makes the rows.
 */
class CategoryHierarchyList(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private lateinit var manager: CheckableCategoryHierarchyViewHolderManager

    init {
        orientation = VERTICAL
    }

    fun initialize(manager: CheckableCategoryHierarchyViewHolderManager) {
        this.manager = manager
    }

    fun render(categories: List<Category>, selectedIds: List<Int>) {
        // The manager clears this view and adds fresh rows on each call.
        manager.bind(this, categories, selectedIds)
    }

    /**
     * Reads the checked state from the rows made by the last render.
     */
    fun gatherSelected(): List<Category> = manager.selected()
}
