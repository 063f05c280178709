/*
 * Loads the trips for a set of item ids together with their segments, sets those segments to a
 * fixed width, and bundles both with the selected position. Both loads run one after another
 * inside the coroutine scope and use the same Ids modifier, so the trips and segments describe the
 * same items.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import kotlinx.coroutines.coroutineScope
import pl.norririo.componentMainMap.features.map.segments.SegmentProvider
import pl.norririo.componentMainMap.features.map.segments.SegmentStylist
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.StyledSegment

class SelectedTripRepository(
    val tripRepository: AppTripRepository,
    val segmentProvider: SegmentProvider
) {

    suspend fun getFor(position: LatLng, ids: List<ItemId>): SelectedAppTrips {
        return coroutineScope {
            val modifiers = listOf(
                ItemModifier.Ids(ids)
            )
           val trips =  tripRepository.getTrips(modifiers)

            val segments = segmentProvider.get(
                modifiers,
                object : SegmentStylist {
                    // Every returned segment gets width 3f, applied on top of the styling the
                    // repository supplied.
                    override fun applyStyle(styledSegments: List<StyledSegment>) {
                        styledSegments.forEach { styledSegment ->
                            styledSegment.applyWidth(3f)
                        }
                    }
                }
            )

            SelectedAppTrips(trips, segments, position)
        }
    }

}
