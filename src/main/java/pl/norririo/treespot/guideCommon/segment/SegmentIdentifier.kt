/*
 * Wraps a map segment's id so selected segments compare by value.
 */
package pl.norririo.treespot.guideCommon.segment

import pl.norririo.treespot.coretreespotbridge.map.MapSegment

data class SegmentIdentifier(val segmentId: Int) {

    companion object {
        fun from(segment: MapSegment) = SegmentIdentifier(segment.id)
    }
}
