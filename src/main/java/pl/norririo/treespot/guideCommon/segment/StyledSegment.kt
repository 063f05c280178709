package pl.norririo.treespot.guideCommon.segment

import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

/**
 * A trail segment with its drawing style: one colour per stripe (ARGB) and the line width. The
 * style is changed in place by stylists.
 */
class StyledSegment(
    id: Int,
    points: List<MapPoint>,
    params: Map<Int, Int>,
    var colors: List<Int>,
    var width: Float
) : MapSegment(id, points, params) {

    fun applyWidth(width: Float) {
        this.width = width
    }

    /** A copy keeping at most the first n colours. */
    fun reducedTo(n: Int) = StyledSegment(id, points, params, colors.take(n), width)
}
