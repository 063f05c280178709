/*
 * Koin definition function that builds an ApiReportsRepository by resolving its HTTP client, its
 * report-problem repository and a third dependency from whatever scope it is invoked with.
 */
package pl.norririo.treespot.featureReportProblem.moduleConfiguration

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemRepository
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureReportProblem.repository.ApiReportsRepository

internal object ApiReportsRepositoryDefinition : Function2<Scope, ParametersHolder, ApiReportsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ApiReportsRepository(
            scope.get<HttpClient>(),
            scope.get<ReportProblemRepository>(),
            scope.get()
        )
}
