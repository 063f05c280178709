package pl.norririo.framework.core_treespot_framework.backgroundTask

/**
 * Runs the app's background tasks.
 */
interface BackgroundTaskExecutor {
    fun execute(task: suspend () -> Unit)
}
