/*
 * Koin definition function that builds a ReportProblemListViewModel from both the library's
 * report-problem repository and the feature's ReportsRepository.
 */
package pl.norririo.treespot.featureReportProblem.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemRepository
import pl.norririo.treespot.featureReportProblem.list.ReportProblemListViewModel
import pl.norririo.treespot.featureReportProblem.repository.ReportsRepository

internal object ReportProblemListViewModelDefinition : Function2<Scope, ParametersHolder, ReportProblemListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ReportProblemListViewModel(
            scope.get<ReportProblemRepository>(),
            scope.get<ReportsRepository>()
        )
}
