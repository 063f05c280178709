/*
 * Defaults describe a state with every flag off and no reports, before any result is applied.
 */
package pl.norririo.treespot.featureReportProblem.list.viewData

import pl.norririo.treespot.featureReportProblem.repository.Report

data class ReportProblemListViewState(
    val isLoading: Boolean = false,
    val showError: Boolean = false,
    val showSuccess: Boolean = false,
    val reports: List<Report> = listOf()
)
