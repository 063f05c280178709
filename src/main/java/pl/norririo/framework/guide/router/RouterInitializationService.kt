package pl.norririo.framework.guide.router

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

/**
 * Starts the app's router: the handle that TreespotApplication.controlledRouter reports on.
 */
object RouterInitializationService {
    fun defaultStart() {
        TreespotApplication.controlledRouter.start()
    }
}
