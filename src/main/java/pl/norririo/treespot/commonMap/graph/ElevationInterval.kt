/*
 * Pairs one point's altitude with the route distance covered up to that point.
 */
package pl.norririo.treespot.commonMap.graph

import pl.norririo.library.units.distance.Distance

data class ElevationInterval(val elevation: Double, val totalDistance: Distance)
