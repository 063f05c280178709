/*
 * Each result turns the previous list state into the next one by copying it with new flags.
 * Exactly one of isLoading, showError and showSuccess is true in every result. Fields a result
 * does not set carry over from the last state, such as the report list during Loading or Error.
 */
package pl.norririo.treespot.featureReportProblem.list.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.featureReportProblem.repository.Report

sealed class ReportProblemListViewResult: ViewResult<ReportProblemListViewState> {

    object Loading : ReportProblemListViewResult() {
        override fun toViewState(lastState: ReportProblemListViewState): ReportProblemListViewState {
            return lastState.copy(isLoading = true, showError = false, showSuccess = false)
        }
    }

    object Error : ReportProblemListViewResult() {
        override fun toViewState(lastState: ReportProblemListViewState): ReportProblemListViewState {
            return lastState.copy(isLoading = false, showError = true, showSuccess = false)
        }
    }
    /**
     * Only this result replaces the reports, with the list it was given.
     */
    class Loaded(private val reports: List<Report>) : ReportProblemListViewResult() {
        override fun toViewState(lastState: ReportProblemListViewState): ReportProblemListViewState {
            return lastState.copy(
                isLoading = false,
                showError = false,
                showSuccess = true,
                reports = reports
            )
        }
    }
}
