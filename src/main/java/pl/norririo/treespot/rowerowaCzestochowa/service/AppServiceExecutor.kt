package pl.norririo.treespot.rowerowaCzestochowa.service

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor

/**
 * Runs the app's background tasks for the life of the process; a failing task ends only itself.
 */
class AppServiceExecutor : BackgroundTaskExecutor {
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e -> Log.e("AppServiceExecutor", "task failed", e) }
    )

    override fun execute(task: suspend () -> Unit) {
        scope.launch { task() }
    }
}
