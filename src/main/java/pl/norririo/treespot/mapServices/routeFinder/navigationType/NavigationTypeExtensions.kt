package pl.norririo.treespot.mapServices.routeFinder.navigationType

import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationEngine.navigation.NavigationTypes

/** Touring bike: paved roads and good gravel alike. */
val NavigationTypes.trekkingBike: NavigationType get() = NavigationType("trekkingBike")

/** Mountain bike: at home on forest and field tracks. */
val NavigationTypes.mtbBike: NavigationType get() = NavigationType("mtbBike")
