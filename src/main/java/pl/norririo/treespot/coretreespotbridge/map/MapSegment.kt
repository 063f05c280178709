package pl.norririo.treespot.coretreespotbridge.map

/**
 * A segment of the trail network: its polyline and its parameters (param id to value).
 */
open class MapSegment(
    val id: Int,
    val points: List<MapPoint>,
    val params: Map<Int, Int>
)
