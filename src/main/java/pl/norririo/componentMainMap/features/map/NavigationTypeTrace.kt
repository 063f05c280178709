/*
 * Pairs a navigation type with the list of points tracing its route.
 */
package pl.norririo.componentMainMap.features.map

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.navigation.NavigationType

data class NavigationTypeTrace(
    val navigationType: NavigationType,
    val trace: List<LatLng>
)
