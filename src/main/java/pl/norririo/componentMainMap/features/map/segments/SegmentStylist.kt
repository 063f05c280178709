package pl.norririo.componentMainMap.features.map.segments

import pl.norririo.treespot.guideCommon.segment.StyledSegment

/**
 * A style pass over segments; it changes them in place.
 */
interface SegmentStylist {
    fun applyStyle(styledSegments: List<StyledSegment>)
}
