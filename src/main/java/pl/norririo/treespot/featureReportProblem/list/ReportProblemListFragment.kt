/*
 * Shows the list of problem reports and sends the user to the report detail, the new-report form
 * or the reports map. The view model comes from navGraphViewModel with the graph id
 * feature_report_problem_list. All wiring happens in onViewStateRestored: it observes the view
 * state, starts loading, and sets up the list, the retry button and the bottom bar. Each emitted
 * state goes through renderView, which picks at most one of loading, error or success. It then
 * toggles the progress, error, retry and empty views to match.
 */
package pl.norririo.treespot.featureReportProblem.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.featureReportProblem.R
import pl.norririo.treespot.featureReportProblem.databinding.FragmentReportProblemListBinding
import pl.norririo.treespot.featureReportProblem.list.viewData.ReportProblemListViewState
import pl.norririo.treespot.featureReportProblem.repository.Report
import pl.norririo.treespot.featureReportProblem.repository.putReportToken

internal class ReportProblemListFragment : Fragment() {

    /**
     * The binding is built on first access through lazyFragment from the fragment's own
     * layoutInflater, not from the inflater passed to onCreateView.
     */
    private val viewBinding by lazyFragment { FragmentReportProblemListBinding.inflate(layoutInflater) }
    private val viewModel by navGraphViewModel<ReportProblemListViewModel>(id = R.id.feature_report_problem_list)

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

        with(viewModel) {
            // The observer is bound to viewLifecycleOwner, so it follows the view's lifecycle
            // rather than the fragment's.
            viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
            load()
        }

        with(viewBinding) {

            with(recyclerView) {
                initialize(ReportProblemViewHolderManager(), LinearLayoutManager(requireContext()))
                // The clicked Report's token is stored in the Bundle that the detail destination
                // receives.
                onRowClickedListener {
                    findNavController().navigate(
                        R.id.action_reportProblemListFragment_to_feature_report_problem_detail,
                        putReportToken(Bundle(), it.token)
                    )
                }
            }

            tryAgainButton.onClick {
                // The retry button is visible only in the error state, as set by showError.
                viewModel.reload()
            }

            reportProblemForm.onClick {
                findNavController().navigate(R.id.action_reportProblemListFragment_to_feature_report_problem)
            }

            prepareBottomAppBar()

            // Pushes the root below the system bars by setting its top margin to the top inset.
            // The insets are returned as received.
            root.setOnApplyWindowInsetsListener { _, insets ->
                (root.layoutParams as ViewGroup.MarginLayoutParams).let {
                    it.topMargin = insets.systemWindowInsetTop
                    root.layoutParams = it
                }
                insets
            }
        }
    }

    private fun FragmentReportProblemListBinding.prepareBottomAppBar() {
        // Opens the drawer only when the hosting context implements DrawerMenuView; otherwise the
        // click does nothing.
        bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }

        bottomAppBar.prepareColor()

        bottomAppBar.menu.findItem(R.id.app_bar_map).setOnMenuItemClickListener {
            findNavController().navigate(R.id.action_reportProblemListFragment_to_reportsMapFragment)
            // Returning true marks the menu click as handled.
            true
        }
    }

    private fun renderView(viewState: ReportProblemListViewState) {
        // The order sets priority: a state with isLoading and showError both true renders only
        // loading. A state with no flag set leaves the views unchanged.
        if (viewState.isLoading) {
            showLoading()
            return
        }

        if (viewState.showError) {
            showError()
            return
        }

        if (viewState.showSuccess) {
            showSuccess(viewState.reports)
            return
        }
    }

    /**
     * The list and emptyList are left as they were, so earlier results stay on screen while a
     * reload runs.
     */
    private fun showLoading() {
        viewBinding.progress.showView()
        viewBinding.errorText.hideView()
        viewBinding.tryAgainButton.hideView()
    }

    private fun showError() {
        viewBinding.progress.hideView()
        viewBinding.errorText.showView()
        viewBinding.tryAgainButton.showView()
    }

    private fun showSuccess(reportHeaders: List<Report>) {
        viewBinding.progress.hideView()
        viewBinding.errorText.hideView()
        viewBinding.tryAgainButton.hideView()

        // The list is copied into a new mutable list before it is submitted.
        viewBinding.recyclerView.submitList(reportHeaders.toMutableList())

        // emptyList is toggled only here, so the loading and error states keep whatever visibility
        // the last success set.
        if (reportHeaders.isEmpty()) {
            viewBinding.emptyList.showView()
        } else {
            viewBinding.emptyList.hideView()
        }
    }
}
