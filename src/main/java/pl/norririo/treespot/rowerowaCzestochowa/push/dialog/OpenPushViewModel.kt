package pl.norririo.treespot.rowerowaCzestochowa.push.dialog

import androidx.lifecycle.ViewModel
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor

/**
 * Opens a received push message; nothing requests it yet.
 */
class OpenPushViewModel(
    private val taskEmitter: TaskEmitter,
    private val backgroundTaskExecutor: BackgroundTaskExecutor
) : ViewModel()
