package pl.norririo.treespot.featureReportProblem.moduleConfiguration

import org.koin.dsl.module
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemRepository

/**
 * The report-problem section: its API client, the permission requester (created at start so it
 * follows the activities from the first) and ReportProblemModuleDefinitions' view models and
 * repository.
 */
val reportProblemModule = module {
    single { ReportProblemRepository(get()) }
    single(createdAtStart = true) { CoroutinePermissions.getInstance() }
    ReportProblemModuleDefinitions(this)
}
