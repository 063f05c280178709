package pl.norririo.treespot.rowerowaCzestochowa

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.model.GuideDataModule
import pl.norririo.treespot.featureReportProblem.moduleConfiguration.reportProblemModule
import pl.norririo.treespot.featureUser.userModule
import pl.norririo.treespot.mapServices.routeModule
import pl.norririo.treespot.rowerowaCzestochowa.service.attributes.LoadAttributesService

/**
 * The app: hands its settings to the framework, reads the API base URL (the system property
 * treespot.baseUrl overrides the resource, so tests and the start command reach the stand-in
 * server), starts Koin and loads the attributes in the background.
 */
class App : TreespotApplication() {

    override fun onCreate() {
        super.onCreate()
        baseUrl = System.getProperty("treespot.baseUrl") ?: getString(R.string.api_base_url)
        applicationSettings = ApplicationSettings
        val koin = startKoin {
            androidContext(this@App)
            modules(AppModule.invoke(), GuideDataModule.invoke(), routeModule, userModule, reportProblemModule, ScreensModule.invoke())
        }.koin
        koin.get<BackgroundTaskExecutor>().execute { koin.get<LoadAttributesService>().loadAttributes() }
    }

    /** Called where the process is emulated (Robolectric ends each test so), never on a device. */
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
