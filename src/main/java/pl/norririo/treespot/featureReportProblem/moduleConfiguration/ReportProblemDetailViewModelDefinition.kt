/*
 * Koin definition function that builds a new ReportProblemDetailViewModel from the calling scope's
 * ReportsRepository each time it is invoked.
 */
package pl.norririo.treespot.featureReportProblem.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.featureReportProblem.detail.ReportProblemDetailViewModel
import pl.norririo.treespot.featureReportProblem.repository.ReportsRepository

internal object ReportProblemDetailViewModelDefinition : Function2<Scope, ParametersHolder, ReportProblemDetailViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ReportProblemDetailViewModel(
            scope.get<ReportsRepository>()
        )
}
