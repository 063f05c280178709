/*
 * Koin definition function that builds a fresh ReportProblemViewModel from the scope's
 * report-problem repository, CoroutinePermissions, a newly created EasyImagePhotoPicker and one
 * more dependency whose type is inferred.
 */
package pl.norririo.treespot.featureReportProblem.moduleConfiguration

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemRepository
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureReportProblem.ReportProblemViewModel
import pl.norririo.treespot.featureReportProblem.photo.EasyImagePhotoPicker

internal object ReportProblemViewModelDefinition : Function2<Scope, ParametersHolder, ReportProblemViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ReportProblemViewModel(
            scope.get<ReportProblemRepository>(),
            CoroutinePermissions.getInstance(),
            EasyImagePhotoPicker(scope.androidContext()),
            scope.get()
        )
}
