package pl.norririo.treespot.mapServices

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider.AndroidUserLocationProvider
import pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider.UserLocationProvider
import pl.norririo.library.navigationViewLibrary.NavigationViewModel
import pl.norririo.treespot.mapServices.locationFinder.OsmRepository
import pl.norririo.treespot.mapServices.routeFinder.HttpRouteFinder

/**
 * The route finder, the place search, the device location and turn-by-turn navigation; the
 * HttpClient comes from the app's module.
 */
val routeModule = module {
    single { HttpRouteFinder(get()) }
    single { OsmRepository(get()) }
    single<UserLocationProvider> { AndroidUserLocationProvider(androidContext()) }
    viewModel { NavigationViewModel(get()) }
}
