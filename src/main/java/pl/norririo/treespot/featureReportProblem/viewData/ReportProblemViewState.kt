/*
 * The report form's state. At the start no categories are loaded, no flag is set, and no category,
 * photo or location is chosen. The selections stay null until the matching results set them.
 */
package pl.norririo.treespot.featureReportProblem.viewData

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.reportProblemEngineLibrary.model.Category

data class ReportProblemViewState(
    val isLoadingCategories: Boolean = false,
    val showCategoriesError: Boolean = false,
    val showCategoriesSuccess: Boolean = false,
    val parentCategories: List<Category> = listOf(),
    val childCategories: List<Category> = listOf(),
    val selectedParentCategory: Category? = null,
    val selectedChildCategory: Category? = null,
    val photo: Photo? = null,
    val location: LatLng? = null
)
