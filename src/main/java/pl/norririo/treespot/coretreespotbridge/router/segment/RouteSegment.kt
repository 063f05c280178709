package pl.norririo.treespot.coretreespotbridge.router.segment

import pl.norririo.treespot.coretreespotbridge.map.MapPoint

/**
 * A stretch of a route as its points in order.
 */
class RouteSegment(val rawPoints: List<MapPoint>)
