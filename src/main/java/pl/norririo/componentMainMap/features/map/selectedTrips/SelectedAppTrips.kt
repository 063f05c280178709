/*
 * Immutable value that groups the trips chosen on the map, their styled segments and the map
 * position the selection refers to.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.segment.StyledSegment

data class SelectedAppTrips(
    val trips: List<AppTrip>,
    val segments: List<StyledSegment>,
    val position: LatLng
)
