/*
 * Holds the default navigation types for route searches, plus a shared mutable list whose
 * contents, when present, replace them for one findRouteFor call.
 */
package pl.norririo.componentMainMap.features.findRoute

import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.treespot.mapServices.routeFinder.navigationType.mtbBike
import pl.norririo.treespot.mapServices.routeFinder.navigationType.trekkingBike

object AppNavigationTypes {
    val allTypes = listOf(
        NavigationTypes.trekkingBike,
        NavigationTypes.bike,
        NavigationTypes.mtbBike
    )
    val tempTypes = mutableListOf<NavigationType>()
}
