package pl.norririo.componentMainMap.features.map

import pl.norririo.componentMainMap.features.map.segments.SegmentStylist
import pl.norririo.library.view_utils_library.color.IntegerColor
import pl.norririo.treespot.guideCommon.segment.StyledSegment

/**
 * Fades and thins the trail network while a route is shown over it.
 */
object LessFocusStylist : SegmentStylist {
    override fun applyStyle(styledSegments: List<StyledSegment>) {
        styledSegments.forEach { segment ->
            segment.colors = segment.colors.map { IntegerColor(it).applyAlpha(90).colorValue }
            segment.applyWidth(segment.width * 0.6f)
        }
    }
}
