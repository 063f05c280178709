package pl.norririo.framework.core.taskSystem

/**
 * Observes the background task services.
 */
class TaskServiceObserver
