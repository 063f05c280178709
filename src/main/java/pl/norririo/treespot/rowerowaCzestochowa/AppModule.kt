/*
 * Builds the app's Koin module that wires its dependencies. It binds the background executor, the
 * navigation factory and the segment decorator as singletons under their framework interfaces. It
 * creates a fresh push dialog view model on each injection, and a fresh "home" search repository
 * that merges four search sources, each with its own limit. It also builds one shared Ktor
 * HttpClient on OkHttp that decodes JSON, logs only in debuggable builds, retries on connection
 * failures and adds device and authentication data to each request.
 */
package pl.norririo.treespot.rowerowaCzestochowa

import android.content.pm.ApplicationInfo
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.networking.AndroidDeviceInterceptor
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.treespot.commonModel.app.AppNavigationFactory
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.screenSearch.ScreenSearchSource
import pl.norririo.treespot.commonModel.search.AppTripSearchSource
import pl.norririo.treespot.featureUser.httpClient.AuthenticationInterceptor
import pl.norririo.treespot.guideCommon.search.source.ArticleSearchSource
import pl.norririo.treespot.guideCommon.search.source.PlaceSearchSource
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator
import pl.norririo.treespot.rowerowaCzestochowa.navigation.DefaultAppNavigationFactory
import pl.norririo.treespot.rowerowaCzestochowa.push.dialog.OpenPushViewModel
import pl.norririo.treespot.rowerowaCzestochowa.service.AppServiceExecutor
import pl.norririo.treespot.rowerowaCzestochowa.service.attributes.LoadAttributesService
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.map.AppStyledSegmentDecorator

object AppModule {

    /**
     * Each call runs module { } and returns a new Module, and the get() lookups inside run only
     * when a definition is first resolved.
     */
    fun invoke(): Module = module {
        // Because of bind, asking for AppServiceExecutor or for BackgroundTaskExecutor gives back
        // the same single instance.
        single<AppServiceExecutor> { AppServiceExecutor() }.bind(BackgroundTaskExecutor::class)

        // As a factory, each injection builds a new view model, and get() fills its second
        // constructor argument from the graph.
        factory { OpenPushViewModel(TaskEmitter.BackgroundTaskEmitter, get()) }

        // Callers must ask with the "home" qualifier, and each request assembles a new repository
        // with limits 3, 3, 3 and 5 for places, articles, trips and screens.
        factory(named("home")) {
            SearchRepositoryAssembler()
                .withSource(PlaceSearchSource.Factory(get()), NumberLimit.of(3))
                .withSource(
                    ArticleSearchSource.Factory(get(), AppConstants.noPhoto),
                    NumberLimit.of(3)
                )
                .withSource(AppTripSearchSource.Factory(get()), NumberLimit.of(3))
                .withSource(ScreenSearchSource.Factory(), NumberLimit.of(5))
                .create()
        }

        single<DefaultAppNavigationFactory> { DefaultAppNavigationFactory() }.bind(AppNavigationFactory::class)
        single<AppStyledSegmentDecorator> { AppStyledSegmentDecorator() }.bind(StyledSegmentDecorator::class)
        single<LoadAttributesService> { LoadAttributesService(get()) }.bind(LoadAttributesService::class)
        // Both interceptors are resolved once, when the client is built, and the defaultRequest
        // block captures them for the client's whole lifetime.
        single<HttpClient> {
            val deviceInterceptor = get<AndroidDeviceInterceptor>()
            val authenticationInterceptor = get<AuthenticationInterceptor>()
            // The infix and binds tighter than !=, so the flags are masked first, and any set
            // debuggable bit makes the result nonzero.
            val debuggable = androidContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            HttpClient(OkHttp) {
                install(ContentNegotiation) {
                    json(Serialization.commonJson)
                }
                engine {
                    val loggingInterceptor = HttpLoggingInterceptor()
                    // BODY logs headers (the session token too) and full bodies of every call, so
                    // only a debuggable build logs them.
                    loggingInterceptor.level =
                        if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                    config {
                        addInterceptor(loggingInterceptor)
                        retryOnConnectionFailure(true)
                    }
                }
                // Every request carries device and authentication data
                defaultRequest {
                    // Each outgoing request builder passes through the device interceptor first
                    // and then the authentication interceptor.
                    deviceInterceptor.intercept(this)
                    authenticationInterceptor.intercept(this)
                }
            }
        }

    }
}
