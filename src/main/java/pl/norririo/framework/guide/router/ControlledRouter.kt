package pl.norririo.framework.guide.router

/**
 * The routing engine's handle: started once per process, alive until the process ends.
 */
class ControlledRouter {
    @Volatile
    private var alive = false

    fun start() {
        alive = true
    }

    fun isAlive() = alive
}
