/*
 * Checks the check-box rules of CategoryHierarchyList when it is built with the checkable
 * view-holder manager. It renders root 10 with children 11 and 12 plus a second root 14, with 14
 * selected from the start.
 */
package pl.norririo.treespot.componentCategories

import android.view.LayoutInflater
import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.coretreespotbridge.category.Category
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

@RunWith(RobolectricTestRunner::class)
class CategoryHierarchyListTest {
    @Test
    fun aParentChecksItsChildrenAndIsUncheckedWithAnyOfThem() {
        val context = RuntimeEnvironment.getApplication()
        val list = CategoryHierarchyList(context)
        list.initialize(CheckableCategoryHierarchyViewHolderManager(LayoutInflater.from(context)))
        val categories = listOf(10 to null, 11 to 10, 12 to 10, 14 to null)
            .map { (id, parent) -> Category(id, parent, CategoryType.TRIP, "c$id", null) }
        list.render(categories, listOf(14))
        // Assumes one child view per category, in list order, so a category's index is the index
        // of its check box.
        fun box(id: Int) = list.getChildAt(categories.indexOfFirst { it.id == id }) as CheckBox
        fun selected() = list.gatherSelected().map { it.id }

        box(10).performClick()
        // Checking parent 10 also checks 11 and 12, and the preselected 14 stays checked.
        assertEquals(listOf(10, 11, 12, 14), selected())
        box(12).performClick()
        // Unchecking child 12 unchecks it and its parent 10, while its sibling 11 stays checked.
        assertEquals(listOf(11, 14), selected())
    }
}
