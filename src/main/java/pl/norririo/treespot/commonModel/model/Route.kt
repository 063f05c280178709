package pl.norririo.treespot.commonModel.model

import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * Whose route a trace is: a route saved on the device, or a guide trip.
 */
sealed class RouteIdentity {
    class UUID(val uuid: String, val name: String, val points: List<MapPoint>) : RouteIdentity()

    class Item(val itemId: ItemId) : RouteIdentity()
}

class TraceSegment(val points: List<MapPoint>)

class RouteTrace(val identity: RouteIdentity, val segments: List<TraceSegment>) {
    val allPoints: List<MapPoint> get() = segments.flatMap { it.points }
}
