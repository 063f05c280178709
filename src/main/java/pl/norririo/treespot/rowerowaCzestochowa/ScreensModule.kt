/*
 * Declares the Koin bindings that the map screens resolve: one shared device interceptor and route
 * finder, a new SegmentProvider on each request, and the screens' view models. The find-route
 * panel gets a search engine built on the spot from the named "home" engine plus a capped place
 * source, so guide hits come ahead of places. Constructor arguments are resolved by get() from the
 * other modules started alongside this one.
 */
package pl.norririo.treespot.rowerowaCzestochowa

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.norririo.componentMainMap.features.filter.trip.MainMapTripFilterViewModel
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelViewModel
import pl.norririo.componentMainMap.features.findRoute.CacheRouteFinder
import pl.norririo.componentMainMap.features.findRoute.osmSearchSource.OsmSearchSourceFactory
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.map.hud.MainMapHudViewModel
import pl.norririo.componentMainMap.features.map.segments.SegmentProvider
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_treespot_framework.networking.AndroidDeviceInterceptor
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NumberLimit

/**
 * What the screens request: the map's view models and what they take.
 */
object ScreensModule {

    fun invoke(): Module = module {
        single { AndroidDeviceInterceptor(androidContext()) }
        // single gives one CacheRouteFinder instance for the whole app, shared by every screen
        // that asks for it.
        single { CacheRouteFinder(get()) }
        // factory creates a fresh SegmentProvider on every get, so nothing is shared between the
        // screens that take one.
        factory { SegmentProvider(get()) }
        viewModel {
            MainMapAndroidViewModel(androidContext(), TaskServiceObserver(), get(), get(), get(), get(), get(), get(), get())
        }
        // The panel searches the guide ("home") and then the places of the region.
        viewModel {
            val home = get<SearchEngine>(named("home"))
            // Place results come through OsmSearchSourceFactory, capped at five by
            // NumberLimit.of(5); a new repository is assembled each time this view model is
            // created.
            val places = SearchRepositoryAssembler().withSource(OsmSearchSourceFactory(get()), NumberLimit.of(5)).create()
            val engine = object : SearchEngine {
                // The two searches run one after the other and their results are concatenated,
                // home first; an exception from either propagates to the caller.
                override suspend fun search(clause: String) = home.search(clause) + places.search(clause)
            }
            AppFindRouteTopPanelViewModel(engine, get(), get())
        }
        viewModel { MainMapHudViewModel(get()) }
        viewModel { MainMapTripFilterViewModel(get()) }
        viewModel { UserLocationViewModel(androidApplication()) }
    }
}
