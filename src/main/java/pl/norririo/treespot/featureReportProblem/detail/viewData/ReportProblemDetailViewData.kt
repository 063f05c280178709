/*
 * Holds the state of the report detail screen and the results that move it forward. Each result
 * computes the next state from the last one by copy, so any field a result does not set carries
 * over. The effects are separate one-off events and are not part of the state.
 */
package pl.norririo.treespot.featureReportProblem.detail.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail

/**
 * Before the first result, no flag is set and no detail is held.
 */
data class ReportProblemDetailViewState(
    val isLoading: Boolean = false,
    val showError: Boolean = false,
    val showSuccess: Boolean = false,
    val reportDetail: ReportDetail? = null
)

sealed class ReportProblemDetailViewResult : ViewResult<ReportProblemDetailViewState> {

    /** The detail already shown stays while it reloads. */
    object Loading : ReportProblemDetailViewResult() {
        override fun toViewState(lastState: ReportProblemDetailViewState) =
            lastState.copy(isLoading = true, showError = false, showSuccess = false)
    }

    /**
     * Replaces any earlier detail with the one just loaded.
     */
    class Loaded(private val reportDetail: ReportDetail) : ReportProblemDetailViewResult() {
        override fun toViewState(lastState: ReportProblemDetailViewState) =
            lastState.copy(isLoading = false, showError = false, showSuccess = true, reportDetail = reportDetail)
    }

    /**
     * Leaves reportDetail untouched, so a detail loaded earlier is still there alongside
     * showError.
     */
    object Error : ReportProblemDetailViewResult() {
        override fun toViewState(lastState: ReportProblemDetailViewState) =
            lastState.copy(isLoading = false, showError = true, showSuccess = false)
    }
}

sealed class ReportProblemDetailViewEffect {
    object MessageSendError : ReportProblemDetailViewEffect()
    object MessageSendSuccessfully : ReportProblemDetailViewEffect()
}
