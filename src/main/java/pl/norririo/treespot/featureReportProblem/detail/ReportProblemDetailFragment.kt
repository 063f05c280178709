/*
 * Shows the detail of one problem report. The fragment asks a view model to load the report for
 * the token in its arguments, then redraws from the view-state and one-shot effect streams it
 * observes. Each state shows one of three screens: a loading spinner, an error with a retry
 * button, or the full detail. Sending a question goes through the view model, and the result comes
 * back as an effect. Observation and loading start in onViewStateRestored, so they are set up
 * again, scoped to viewLifecycleOwner, each time the view is recreated.
 */
package pl.norririo.treespot.featureReportProblem.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import pl.norririo.treespot.featureReportProblem.list.navGraphViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.longToast
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.featureReportProblem.R
import pl.norririo.treespot.featureReportProblem.databinding.FragmentReportProblemDetailBinding
import pl.norririo.treespot.featureReportProblem.detail.history.HistoryRow
import pl.norririo.treespot.featureReportProblem.detail.history.HistoryViewHolderManager
import pl.norririo.treespot.featureReportProblem.detail.viewData.ReportProblemDetailViewEffect
import pl.norririo.treespot.featureReportProblem.detail.viewData.ReportProblemDetailViewState
import pl.norririo.treespot.featureReportProblem.repository.reportToken
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

class ReportProblemDetailFragment : Fragment() {

    /**
     * Inflated once, on first access, with the fragment's own layoutInflater and no parent, so
     * onCreateView's inflater and container are not used.
     */
    private val viewBinding by lazyFragment {
        FragmentReportProblemDetailBinding.inflate(layoutInflater)
    }

    /**
     * Obtained through navGraphViewModel keyed by the feature_report_problem_detail graph id.
     */
    private val viewModel by navGraphViewModel<ReportProblemDetailViewModel>(R.id.feature_report_problem_detail)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Null states are skipped rather than rendered.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        viewModel.effectData.observeEvent(viewLifecycleOwner, ::renderViewEffect)
        // The token is read from the arguments and passed on as is, so it is null when the
        // arguments are missing.
        viewModel.load(arguments?.reportToken)
        viewBinding.run {
            tryAgainButton.onClick { viewModel.reload() }
            sendQuestion.onClick {
                viewModel.sendMessage(askQuestion.text.toString())
                // This toast appears at once, before the outcome is known; the outcome arrives
                // later as an effect in renderViewEffect.
                toast(R.string.sending)
            }

            reportDetailHistoryList.initialize(HistoryViewHolderManager(), LinearLayoutManager(requireContext()))
            prepareBottomAppBar()
            // Keep the content below the status bar
            root.setOnApplyWindowInsetsListener { _, insets ->
                root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // The root's top margin follows the status-bar inset, and returning the insets
                    // unchanged lets child views still receive them.
                    topMargin = insets.systemWindowInsetTop
                }
                insets
            }
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.apply {
            bottomAppBar.setNavigationOnClickListener {
                (context as? DrawerMenuView)?.openMenu()
            }
            bottomAppBar.prepareColor()
        }
    }

    private fun renderViewEffect(viewEffect: ReportProblemDetailViewEffect) {
        when (viewEffect) {
            ReportProblemDetailViewEffect.MessageSendError -> {
                longToast(R.string.message_sent_error)
            }
            ReportProblemDetailViewEffect.MessageSendSuccessfully -> {
                longToast(R.string.message_sent_successfully)
                // The input is cleared only on success, so a failed message stays in the field and
                // can be sent again.
                viewBinding.askQuestion.setText("")
            }
        }
    }

    private fun renderView(viewState: ReportProblemDetailViewState) {
        // The order of the branches sets priority: loading beats error, and error beats success.
        // For example, with isLoading and showError both true, the spinner is shown. A success
        // state with a null reportDetail matches no branch and leaves the views as they were.
        when {
            viewState.isLoading -> {
                showLoading()
            }
            viewState.showError -> {
                showError()
            }
            viewState.showSuccess && viewState.reportDetail != null -> {
                showSuccess(viewState.reportDetail)
            }
        }
    }

    private fun showLoading() {
        viewBinding.run {
            progress.showView()
            errorText.hideView()
            tryAgainButton.hideView()
        }
    }

    private fun showError() {
        viewBinding.run {
            progress.hideView()
            errorText.showView()
            tryAgainButton.showView()
        }
    }

    private fun showSuccess(reportDetail: ReportDetail) {
        viewBinding.run {
            progress.hideView()
            errorText.hideView()
            tryAgainButton.hideView()
            // When there is no thumbnail, nothing is loaded and no click listener is attached.
            val photo = reportDetail.header.getThumb(TreespotApplication.baseUrl)
            photo?.load(requireContext())?.loadInto(reportImage)
            photo?.let {
                reportImage.onClick {
                    // Opens a one-photo gallery for the tapped thumbnail.
                    startGallery(PhotoWithDescription(it, PhotoDescription("", "")))
                }
            }
            titleLayout.run {
                name.text = reportDetail.header.name
                reportDescription.text = reportDetail.header.description
                reportStatus.text = "Status: ${reportDetail.header.status}"
                // The distance is null unless the last cached location is a LocationState.Success,
                // and that null is passed on to locationInfo.
                val distance = (getLastCachedLocation() as? LocationState.Success)
                    ?.run { location.toLatLngAlt().distanceToPoint(reportDetail.header.position) }
                locationInfo.distance = distance
            }
            // Each history entry becomes one HistoryRow, in the same order.
            reportDetailHistoryList.submitList(reportDetail.history.map(::HistoryRow).toMutableList())
            val photoAfter = reportDetail.getAfterThumb(TreespotApplication.baseUrl)
            // One flag toggles both the after image and its label, and the !! below relies on this
            // check.
            val isThereAnyReportAfter = photoAfter != null
            reportImageAfter.setVisibilityBoolean(isThereAnyReportAfter)
            reportImageAfterLabel.setVisibilityBoolean(isThereAnyReportAfter)
            if (isThereAnyReportAfter) {
                photoAfter!!.load(requireContext()).loadInto(reportImageAfter)
            }

            // owned is nullable, so a null value is treated like false and hides the question
            // form.
            if (reportDetail.header.owned == true) {
                askTheQuestionLabel.showView()
                askQuestionLayout.showView()
                sendQuestion.showView()
            } else {
                askTheQuestionLabel.hideView()
                askQuestionLayout.hideView()
                sendQuestion.hideView()
            }
        }
    }

    private fun startGallery(photo: PhotoWithDescription) {
        val screen = GalleryScreen(listOf(photo))
        screen.show(requireContext())
    }
}
