/*
 * The results of the report form. Each one computes the next ReportProblemViewState from the last
 * one by copy, changing only the fields it names. The three category results each set exactly one
 * of isLoadingCategories, showCategoriesError and showCategoriesSuccess, and the others cover
 * selection, photo and location.
 */
package pl.norririo.treespot.featureReportProblem.viewData

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.reportProblemEngineLibrary.model.Category

sealed class ReportProblemViewResult : ViewResult<ReportProblemViewState> {

    object LoadingCategories : ReportProblemViewResult() {
        override fun toViewState(lastState: ReportProblemViewState) =
            lastState.copy(isLoadingCategories = true, showCategoriesError = false, showCategoriesSuccess = false)
    }

    /** Top-level categories (no parent) go to the first spinner, the rest to the second. */
    class LoadedCategories(private val categories: List<Category>) : ReportProblemViewResult() {
        /**
         * For example, categories A with a null parentId and B with parentId set to A's id give
         * parentCategories [A] and childCategories [B]. The child list holds the children of every
         * parent, and the current selections are left as they were.
         */
        override fun toViewState(lastState: ReportProblemViewState) = lastState.copy(
            isLoadingCategories = false,
            showCategoriesError = false,
            showCategoriesSuccess = true,
            parentCategories = categories.filter { it.parentId == null },
            childCategories = categories.filter { it.parentId != null }
        )
    }

    /**
     * Keeps the lists from any earlier successful load.
     */
    object ErrorCategories : ReportProblemViewResult() {
        override fun toViewState(lastState: ReportProblemViewState) =
            lastState.copy(isLoadingCategories = false, showCategoriesError = true, showCategoriesSuccess = false)
    }

    /** A new parent clears the subcategory, which belonged to the previous one. */
    class SelectedParentCategory(private val category: Category?) : ReportProblemViewResult() {
        override fun toViewState(lastState: ReportProblemViewState) =
            lastState.copy(selectedParentCategory = category, selectedChildCategory = null)
    }

    /**
     * Changes only the subcategory; the parent stays as selected.
     */
    class SelectedChildCategory(private val category: Category?) : ReportProblemViewResult() {
        override fun toViewState(lastState: ReportProblemViewState) = lastState.copy(selectedChildCategory = category)
    }

    /**
     * Replaces any earlier photo, so the form holds at most one photo.
     */
    class AddPhoto(private val photo: Photo) : ReportProblemViewResult() {
        override fun toViewState(lastState: ReportProblemViewState) = lastState.copy(photo = photo)
    }

    object RemovePhoto : ReportProblemViewResult() {
        override fun toViewState(lastState: ReportProblemViewState) = lastState.copy(photo = null)
    }

    /**
     * Replaces any earlier location. No result here sets it back to null.
     */
    class AddLocation(private val location: LatLng) : ReportProblemViewResult() {
        override fun toViewState(lastState: ReportProblemViewState) = lastState.copy(location = location)
    }
}
