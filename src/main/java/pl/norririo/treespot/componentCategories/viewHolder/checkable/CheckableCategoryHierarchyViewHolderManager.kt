/*
 * Builds one check box per category into a parent view and keeps the boxes consistent with the
 * tree. bind lays the rows out depth-first with growing indentation and records each one in
 * holders. A click goes to clicked, which pushes the new state down to all descendants and then
 * recomputes each ancestor from its children. selected reads the boxes back.
 */
package pl.norririo.treespot.componentCategories.viewHolder.checkable

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import pl.norririo.treespot.coretreespotbridge.category.Category

/**
 * Check boxes for a category tree: checking a category checks all below it, and a parent is
 * checked exactly when all its children are.
 */
class CheckableCategoryHierarchyViewHolderManager(private val layoutInflater: LayoutInflater) {
    private class Holder(val category: Category, val checkBox: CheckBox)

    private val holders = mutableListOf<Holder>()

    /** A category counts as selected when it or its parent is in selectedIds. */
    fun bind(parent: ViewGroup, categories: List<Category>, selectedIds: List<Int>) {
        parent.removeAllViews()
        /**
         * Clearing here makes holders match only the rows of the latest bind.
         */
        holders.clear()
        /**
         * Each level is indented by 24 dp, converted to pixels.
         */
        val indent = (24 * parent.resources.displayMetrics.density).toInt()
        fun add(category: Category, depth: Int) {
            val checkBox = CheckBox(layoutInflater.context).apply {
                text = category.name
                // Only the category and its direct parent are checked against selectedIds, so a
                // grandchild of a selected id starts unchecked.
                isChecked = category.id in selectedIds || category.parentId in selectedIds
            }
            val holder = Holder(category, checkBox)
            checkBox.setOnClickListener { clicked(holder) }
            holders += holder
            parent.addView(checkBox, LinearLayout.LayoutParams(-2, -2).apply { marginStart = depth * indent })
            // Children are added right after their parent, which gives a depth-first row order.
            categories.filter { it.parentId == category.id }.forEach { add(it, depth + 1) }
        }
        /**
         * A root is any category whose parentId matches no listed id, so both a null parentId and
         * one pointing outside the list start a tree.
         */
        categories.filter { category -> categories.none { it.id == category.parentId } }.forEach { add(it, 0) }
    }

    fun selected(): List<Category> = holders.filter { it.checkBox.isChecked }.map { it.category }

    private fun children(id: Int) = holders.filter { it.category.parentId == id }

    private fun checkBelow(id: Int, checked: Boolean) {
        children(id).forEach {
            it.checkBox.isChecked = checked
            checkBelow(it.category.id, checked)
        }
    }

    private fun clicked(holder: Holder) {
        // By the time the listener runs, the box has already toggled, so isChecked is the new
        // state. Setting isChecked in code does not fire click listeners, so this does not
        // recurse.
        checkBelow(holder.category.id, holder.checkBox.isChecked)
        var parentId = holder.category.parentId
        while (parentId != null) {
            val parent = holders.firstOrNull { it.category.id == parentId } ?: break
            // For example, unchecking one of two checked children unchecks the parent. The loop
            // climbs while each ancestor is found in holders.
            parent.checkBox.isChecked = children(parentId).all { it.checkBox.isChecked }
            parentId = parent.category.parentId
        }
    }
}
