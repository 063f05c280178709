package pl.norririo.framework.core_treespot_framework.configuration

import android.app.Application
import android.content.Context
import pl.norririo.framework.guide.router.ControlledRouter

/**
 * The framework's Application: it keeps the application context for code that has no other.
 */
abstract class TreespotApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        application = this
    }

    companion object {
        lateinit var application: Context

        /** The API base URL, ending with a slash; a setting that tests and the start command point elsewhere. */
        var baseUrl: String = ""

        val controlledRouter = ControlledRouter()

        /** Handed over by the app at start. */
        lateinit var applicationSettings: AbstractApplicationSettings
    }
}
