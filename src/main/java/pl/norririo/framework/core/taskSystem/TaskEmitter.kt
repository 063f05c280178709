package pl.norririo.framework.core.taskSystem

/**
 * Where a task-emitting view model's tasks run.
 */
sealed class TaskEmitter {
    object BackgroundTaskEmitter : TaskEmitter()
}
