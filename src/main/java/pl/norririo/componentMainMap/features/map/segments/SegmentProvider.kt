/*
 * Supplies map segments in two ways: styled ones fetched from the repository for given item
 * modifiers and then restyled by caller stylists, and those under a map click, wrapped as a
 * selection.
 */
package pl.norririo.componentMainMap.features.map.segments

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.commonModel.configuration.settings.RouterSettings
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.ClickedSegmentsFinder
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.SegmentIdentifier
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.segment.selected.SelectedSegments

class SegmentProvider(val segmentsRepository: StyledSegmentsRepository) {

    /**
     * Stylists run in argument order on the list the repository returned, so a later stylist can
     * override an earlier one's style.
     */
    suspend fun get(
        itemModifiers: List<ItemModifier>,
        vararg stylist: SegmentStylist
    ): List<StyledSegment> =
        segmentsRepository.getStyled(
            itemModifiers = itemModifiers
        ).also { styledSegments ->
            stylist.forEach { stylist ->
                stylist.applyStyle(styledSegments)
            }
        }

    fun getSelected(
        clickPoint: LatLng,
        visibleSegments: List<MapSegment>,
        zoom: Float
    ): SelectedSegments {
        // Only the first component of the finder's result is used, and the router type below is
        // read from global settings at call time.
        val clickedMapSegments = ClickedSegmentsFinder.findClickedMapSegment(clickPoint, visibleSegments, zoom).first
        val segmentIdentifiers = clickedMapSegments.map { SegmentIdentifier.from(it) }
        return SelectedSegments(clickPoint, segmentIdentifiers, RouterSettings.routerType)
    }

}
