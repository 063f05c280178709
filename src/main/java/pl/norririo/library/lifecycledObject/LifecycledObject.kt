package pl.norririo.library.lifecycledObject

/**
 * A value that is handed out once: later reads get null.
 */
class LifecycledObject<T>(private val value: T) {
    private var consumed = false

    fun consume(): T? = if (consumed) null else value.also { consumed = true }
}
