/*
 * Builds the problem-report screen. The user picks a parent and child category, attaches one photo
 * from the camera or gallery, and sets a location from the cached fix, a fresh request or a map
 * screen. They then submit a name, description and email. User actions go to a view model scoped
 * by the feature_report_problem navigation graph id. The fragment draws the view model's state
 * LiveData through renderView and reacts to its one-shot effects through renderEffect. Picked
 * photos arrive through onActivityResult and go back into the view model's photoPicker.
 */
package pl.norririo.treespot.featureReportProblem

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import pl.norririo.treespot.featureReportProblem.list.navGraphViewModel
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.location.toLatLng
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.reportProblemEngineLibrary.model.Category
import pl.norririo.library.reportProblemEngineLibrary.model.Errors
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.longToast
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.featureReportProblem.databinding.FragmentReportProblemBinding
import pl.norririo.treespot.featureReportProblem.photo.PhotoCallbacks
import pl.norririo.treespot.featureReportProblem.photo.PhotoPickerType
import pl.norririo.treespot.featureReportProblem.viewData.ReportProblemViewEffect
import pl.norririo.treespot.featureReportProblem.viewData.ReportProblemViewState
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider
import java.io.File

class ReportProblemFragment : Fragment() {

    /**
     * The panel provider is resolved from the parent activity through a delegate. It is used only
     * to open the user panel when an Unauthorized effect arrives.
     */
    private val panelProvider: UserPanelProvider by ParentActivityDelegate()

    private val viewBinding by lazyFragment { FragmentReportProblemBinding.inflate(layoutInflater) }
    private val viewModel by navGraphViewModel<ReportProblemViewModel>(R.id.feature_report_problem)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root comes from the lazily inflated binding. The inflater and container arguments
        // are not used for inflation.
        return viewBinding.root
    }

    /**
     * Setup runs here, after the view exists, each time the view is created. Observers are bound
     * to viewLifecycleOwner, and load() and the cached-location lookup run again on every view
     * recreation.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        viewModel.effectData.observeEvent(viewLifecycleOwner, ::renderEffect)
        // Observers are registered before load() and before the cached location is pushed, so the
        // state they produce is rendered.
        viewModel.load()
        loadLocationOnStart()

        // Field text is read only at click time. Validation results come back as a FormErrors
        // effect rather than a return value.
        viewBinding.sendProblem.onClick {
            viewModel.sendProblem(
                name = viewBinding.problemName.text.toString(),
                description = viewBinding.problemDescription.text.toString(),
                email = viewBinding.emailAdress.text.toString()
            )
        }

        viewBinding.tryAgainLoadCategories.onClick {
            viewModel.reloadCategories()
        }

        // The camera goes through the view model, which answers with an OpenCamera or
        // NoCameraPermission effect. The gallery opens directly, and both results come back in
        // onActivityResult.
        viewBinding.takePhoto.onClick {
            viewModel.tryToOpenCamera()
        }

        viewBinding.fromGallery.onClick {
            viewModel.photoPicker.openGallery(this)
        }

        viewBinding.removePhoto.onClick {
            viewModel.removePhoto()
        }

        viewBinding.myLocation.onClick {
            viewModel.tryToRequestLocation()
        }

        viewBinding.pickOnMap.onClick {
            findNavController().navigate(R.id.action_reportProblemFragment_to_selectProblemMapFragment)
        }

        prepareBottomAppBar()
        prepareEditTexts()

        // The root's top margin is set to the system window top inset. The insets are returned
        // unconsumed so child views still receive them.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop
            }
            return@setOnApplyWindowInsetsListener insets
        }
    }


    /**
     * A field's error is reset once the field contains any text. Clearing the field again does not
     * restore the error; only renderErrors sets errors.
     */
    private fun prepareEditTexts() = with(viewBinding) {
        emailAdress.onTextChanged {
            if (it.isNotEmpty()) {
                emailAdressLayout.error = ""
            }
        }

        problemName.onTextChanged {
            if (it.isNotEmpty()) {
                problemNameLayout.error = ""
            }
        }

        problemDescription.onTextChanged {
            if (it.isNotEmpty()) {
                problemDescriptionLayout.error = ""
            }
        }
    }


    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    /**
     * The lookup is synchronous and reads only the last cached fix. Any state other than Success
     * leaves the view model's location unchanged.
     */
    private fun loadLocationOnStart() {
        val location = getLastCachedLocation()
        if (location is LocationState.Success) {
            viewModel.loadPositionOnStart(location.location.toLatLng())
        }
    }

    /**
     * Each effect maps to a toast or an action. FormErrors shows the same message as SendingError
     * and also marks the failing fields.
     */
    internal fun renderEffect(viewEffect: ReportProblemViewEffect) {
        when (viewEffect) {
            ReportProblemViewEffect.NoCameraPermission -> toast(R.string.msg_require_camera)
            ReportProblemViewEffect.OpenCamera -> viewModel.photoPicker.openCameraForImage(this)

            ReportProblemViewEffect.CannotLoadLocation -> longToast(R.string.location_disabled)
            ReportProblemViewEffect.NoLocationPermission -> longToast(R.string.location_permission_denied)
            ReportProblemViewEffect.SendingError -> longToast(R.string.report_bug_error_send)
            ReportProblemViewEffect.SentSuccessfully -> longToast(R.string.report_bug_bug_sent)

            is ReportProblemViewEffect.FormErrors -> {
                longToast(R.string.report_bug_error_send)
                renderErrors(viewEffect.errors)
            }

            ReportProblemViewEffect.Unauthorized -> {
                panelProvider.getUserPanel().open()
            }
        }
    }

    /**
     * Only non-null entries are applied, so fields without a new error keep whatever error text
     * they already had. A latitude or longitude error shows one fixed string instead of the
     * returned text.
     */
    private fun renderErrors(errors: Errors) = with(viewBinding) {
        errors.email?.let { emailAdressLayout.error = it }
        errors.name?.let { problemNameLayout.error = it }
        errors.description?.let { problemDescriptionLayout.error = it }

        errors.category_dictionary_id?.let {
            emptyCategoryError.showView()
            emptyCategoryError.text = it
        }

        if (errors.latitude != null || errors.longitude != null) {
            emptyLocationError.showView()
            emptyLocationError.text = getString(R.string.report_bug_location_error)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the first picked file is used. An empty list makes first() throw, and that throw,
        // like any failure in addPhoto, is turned into an error toast by runCatching. Cancelling
        // also shows the error toast.
        viewModel.photoPicker.handleActivityResult(
            requestCode, resultCode, data, requireActivity(),
            object : PhotoCallbacks {
                override fun onMediaFilesPicked(pickerType: PhotoPickerType, imageFiles: List<File>) {
                    runCatching {
                        val photo = imageFiles.first()
                        viewModel.addPhoto(photo)
                    }.onFailure {
                        longToast(getString(R.string.error_occurred))
                    }
                }

                override fun onCanceled() {
                    longToast(getString(R.string.error_occurred))
                }

                override fun onImagePickerError(error: Throwable) {
                    longToast(getString(R.string.error_occurred))
                }
            })
    }

    /**
     * The category section takes the first true flag in the order loading, error, success. If none
     * is set, the section is left as it was. Photo and location are rendered on every state.
     */
    internal fun renderView(viewState: ReportProblemViewState) {
        when {
            viewState.isLoadingCategories -> showLoadingCategories()
            viewState.showCategoriesError -> showCategoriesError()
            viewState.showCategoriesSuccess -> showCategoriesSuccess(
                parentCategories = viewState.parentCategories,
                childCategories = viewState.childCategories,
                selectedParentCategory = viewState.selectedParentCategory,
                selectedChildCategory = viewState.selectedChildCategory
            )
        }

        renderPhoto(viewState.photo)
        renderLocation(viewState.location)
    }

    /**
     * A non-null location also hides the missing-location error set by renderErrors. A null
     * location hides only the coordinates block.
     */
    private fun renderLocation(location: LatLng?) = with(viewBinding) {
        if (location == null) {
            lastLocation.hideView()
        } else {
            lastLocation.showView()
            emptyLocationError.hideView()
            locationCoordinates.text = location.toGeographicCoordinateFormat()
        }
    }

    /**
     * With no photo, the add-photo controls show; otherwise the preview shows and the image is
     * loaded into reportPhoto.
     */
    private fun renderPhoto(photo: Photo?) {
        if (photo == null) {
            viewBinding.addPhotoLayout.showView()
            viewBinding.photoLayout.hideView()
        } else {
            viewBinding.addPhotoLayout.hideView()
            viewBinding.photoLayout.showView()
            photo.load(requireContext()).loadInto(viewBinding.reportPhoto)
        }
    }

    private fun showLoadingCategories() = with(viewBinding) {
        categoriesProgress.showView()
        errorLayout.hideView()
        categoryLayout.hideView()
        subcategoryLayout.hideView()
    }

    private fun showCategoriesError() = with(viewBinding) {
        categoriesProgress.hideView()
        errorLayout.showView()
        categoriesProgress.hideView()
        subcategoryLayout.hideView()
    }

    /**
     * Children are kept only when their parentId equals the selected parent's id. With no parent
     * selected, the comparison is against null. The missing-category error is hidden as soon as a
     * parent is selected.
     */
    private fun showCategoriesSuccess(
        parentCategories: List<Category>,
        childCategories: List<Category>,
        selectedParentCategory: Category?,
        selectedChildCategory: Category?
    ) = with(viewBinding) {
        categoriesProgress.hideView()
        errorLayout.hideView()
        categoryLayout.showView()
        if (selectedParentCategory != null) emptyCategoryError.hideView()

        renderParentCategories(parentCategories, selectedParentCategory)
        renderChildCategories(
            childCategories.filter { it.parentId == selectedParentCategory?.id },
            selectedChildCategory,
            selectedParentCategory
        )
    }

    private fun renderParentCategories(
        parentCategories: List<Category>,
        selectedParentCategory: Category?,
    ) = with(viewBinding) {
        // This visibility overrides the showView call in showCategoriesSuccess: an empty parent
        // list hides the section.
        if (parentCategories.isNotEmpty()) {
            categoryLayout.showView()
        } else {
            categoryLayout.hideView()
        }

        // Spinner items are the category names with a placeholder inserted at index 0, so each
        // category sits one position later than in the list.
        val spinnerParentCategories = mutableListOf<String>()
        spinnerParentCategories.addAll(parentCategories.map { it.name })
        spinnerParentCategories.add(0, getString(R.string.report_bug_select_category))

        parentCategories.apply {
            viewBinding.parentCategories.setItems(spinnerParentCategories)
            // indexOf uses equality on Category. For example, with parents [A, B, C] and B
            // selected, indexOf gives 1, so the spinner selects 2. A null or unlisted selection
            // gives -1, so the placeholder at 0 is selected.
            val selectedCategoryIndex = indexOf(selectedParentCategory)
            viewBinding.parentCategories.setSelectedIndex(if (selectedCategoryIndex == -1) 0 else selectedCategoryIndex + 1)
            // The listener is replaced on every render and captures the current list. Position 0
            // maps to null, and position 3 with [A, B, C] maps to C, which is then passed to
            // setParentCategory.
            viewBinding.parentCategories.setOnItemSelectedListener { _, position, _, _ ->
                val category = if (position == 0) {
                    null
                } else {
                    parentCategories[position - 1]
                }
                viewModel.setParentCategory(category)
            }
        }
    }

    private fun renderChildCategories(
        childCategories: List<Category>,
        selectedChildCategory: Category?,
        selectedParentCategory: Category?
    ) = with(viewBinding) {
        // The subcategory spinner shows only when a parent is selected and the filtered list is
        // non-empty.
        if (childCategories.isNotEmpty() && selectedParentCategory != null) {
            subcategoryLayout.showView()
        } else {
            subcategoryLayout.hideView()
        }

        val spinnerChildCategories = mutableListOf<String>()
        spinnerChildCategories.addAll(childCategories.map { it.name })
        spinnerChildCategories.add(0, getString(R.string.report_bug_select_subcategory))

        childCategories.apply {
            viewBinding.childCategories.setItems(spinnerChildCategories)
            // Uses the same offset-by-one mapping as the parent spinner. A selection outside the
            // filtered list, or a null one, falls back to the placeholder.
            val selectedCategoryIndex = indexOf(selectedChildCategory)
            viewBinding.childCategories.setSelectedIndex(if (selectedCategoryIndex == -1) 0 else selectedCategoryIndex + 1)
            viewBinding.childCategories.setOnItemSelectedListener { _, position, _, _ ->
                val category = if (position == 0) {
                    null
                } else {
                    childCategories[position - 1]
                }
                viewModel.setChildCategory(category)
            }
        }
    }
}
