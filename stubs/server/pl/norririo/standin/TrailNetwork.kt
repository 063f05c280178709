// Stand-in for the route-finder service's router: the trail network shipped with the app as a graph
// (trail points joined where their coordinates meet), the shortest riding time for a bike profile
// between the network points nearest the requested ones, and turn commands from the geometry.
package pl.norririo.standin

import java.util.PriorityQueue
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** One trail of the network: its surface and its points as [lat, lng] or [lat, lng, altitude]. */
class Trail(val surface: String, val points: List<DoubleArray>)

/** A bike profile: its riding speed (km/h) on each surface; the fastest route is the one it takes. */
enum class RoutingProfile(val id: String, private val speeds: Map<String, Double>, private val otherSpeed: Double) {
    BIKE("bike", mapOf("asphalt" to 20.0, "gravel" to 12.0, "dirt" to 7.0), 12.0),
    TREKKING_BIKE("trekkingBike", mapOf("asphalt" to 17.0, "gravel" to 15.0, "dirt" to 11.0), 14.0),
    MTB_BIKE("mtbBike", mapOf("asphalt" to 16.0, "gravel" to 15.0, "dirt" to 15.0), 15.0);

    fun secondsFor(meters: Double, surface: String) = meters / ((speeds[surface] ?: otherSpeed) / 3.6)
}

class RoutingException(message: String) : Exception(message)

class TurnInstruction(val point: DoubleArray, val direction: String, val distance: Double)

class TrailRoute(
    val points: List<DoubleArray>,
    val distance: Double,
    val duration: Double,
    val ascend: Double,
    val descend: Double,
    val instructions: List<TurnInstruction>
)

class TrailNetwork(trails: List<Trail>) {

    private class Edge(val to: Int, val meters: Double, val surface: String)

    private val nodes = mutableListOf<DoubleArray>()
    private val edges = mutableListOf<MutableList<Edge>>()
    private val nodeIds = HashMap<Pair<Long, Long>, Int>()

    init {
        for (trail in trails) {
            trail.points.map(::nodeOf).zipWithNext { a, b ->
                if (a != b) {
                    val meters = distance(nodes[a], nodes[b])
                    edges[a] += Edge(b, meters, trail.surface)
                    edges[b] += Edge(a, meters, trail.surface)
                }
            }
        }
    }

    private fun nodeOf(point: DoubleArray): Int =
        nodeIds.getOrPut(Math.round(point[0] * 1e6) to Math.round(point[1] * 1e6)) {
            nodes += point
            edges += mutableListOf<Edge>()
            nodes.lastIndex
        }

    /** The route through the via points (each moved to the nearest network point) for the profile. */
    fun route(profile: RoutingProfile, via: List<DoubleArray>): TrailRoute {
        val stops = via.map { point ->
            nodes.indices.minByOrNull { distance(nodes[it], point) }
                ?.takeIf { distance(nodes[it], point) <= MAX_SNAP_METERS }
                ?: throw RoutingException("Punkt ${point[0]},${point[1]} leży dalej niż ${MAX_SNAP_METERS.toInt()} m od sieci tras")
        }
        val path = mutableListOf(stops.first())
        val pathEdges = mutableListOf<Edge>()
        val waypointIndices = mutableSetOf<Int>()
        stops.zipWithNext { from, to ->
            pathEdges += fastest(profile, from, to) ?: throw RoutingException("Brak połączenia w sieci tras")
            path += pathEdges.drop(path.size - 1).map { it.to }
            waypointIndices += path.lastIndex
        }
        waypointIndices -= path.lastIndex

        val cumulative = pathEdges.runningFold(0.0) { sum, edge -> sum + edge.meters }
        val points = path.map { nodes[it] }
        val climbs = points.zipWithNext { a, b -> b.getOrElse(2) { 0.0 } - a.getOrElse(2) { 0.0 } }
        return TrailRoute(
            points = points,
            distance = cumulative.last(),
            duration = pathEdges.sumOf { profile.secondsFor(it.meters, it.surface) },
            ascend = climbs.filter { it > 0 }.sum(),
            descend = -climbs.filter { it < 0 }.sum(),
            instructions = instructions(path, cumulative, waypointIndices)
        )
    }

    /** Dijkstra over riding time; the edges from one node to the other, or null when unconnected. */
    private fun fastest(profile: RoutingProfile, from: Int, to: Int): List<Edge>? {
        val time = DoubleArray(nodes.size) { Double.MAX_VALUE }
        val previous = arrayOfNulls<Pair<Int, Edge>>(nodes.size)
        val queue = PriorityQueue<Pair<Double, Int>>(compareBy { it.first })
        time[from] = 0.0
        queue += 0.0 to from
        while (queue.isNotEmpty()) {
            val (t, node) = queue.poll()
            if (node == to) break
            if (t > time[node]) continue
            for (edge in edges[node]) {
                val next = t + profile.secondsFor(edge.meters, edge.surface)
                if (next < time[edge.to]) {
                    time[edge.to] = next
                    previous[edge.to] = node to edge
                    queue += next to edge.to
                }
            }
        }
        if (time[to] == Double.MAX_VALUE) return null
        return generateSequence(to) { previous[it]?.first }.takeWhile { it != from }
            .map { previous[it]!!.second }.toList().reversed()
    }

    /**
     * START and FINISH, WAYPOINT at each via point, and at each junction (a node where more than
     * two trail ends meet) the turn between the way in and the way out, unless it goes straight on.
     */
    private fun instructions(path: List<Int>, cumulative: List<Double>, waypoints: Set<Int>): List<TurnInstruction> {
        val result = mutableListOf(TurnInstruction(nodes[path.first()], "START", 0.0))
        for (i in 1 until path.lastIndex) {
            val direction = when {
                i in waypoints -> "WAYPOINT"
                edges[path[i]].size > 2 -> turn(pointAway(path, cumulative, i, -1), nodes[path[i]], pointAway(path, cumulative, i, 1))
                else -> null
            }
            if (direction != null && direction != "STRAIGHT") result += TurnInstruction(nodes[path[i]], direction, cumulative[i])
        }
        result += TurnInstruction(nodes[path.last()], "FINISH", cumulative.last())
        return result
    }

    /** The first point of the path at least LOOK_METERS from point i, going backwards (-1) or on (1). */
    private fun pointAway(path: List<Int>, cumulative: List<Double>, i: Int, step: Int): DoubleArray {
        var j = i + step
        while (j in 1 until path.lastIndex && abs(cumulative[j] - cumulative[i]) < LOOK_METERS) j += step
        return nodes[path[j]]
    }

    private fun turn(before: DoubleArray, at: DoubleArray, after: DoubleArray): String {
        val change = ((bearing(at, after) - bearing(before, at)) % 360 + 540) % 360 - 180
        val side = if (change > 0) "RIGHT" else "LEFT"
        return when (abs(change)) {
            in 0.0..25.0 -> "STRAIGHT"
            in 25.0..60.0 -> "SLIGHT_$side"
            in 60.0..120.0 -> side
            in 120.0..170.0 -> "SHARP_$side"
            else -> "U_TURN"
        }
    }

    companion object {
        const val MAX_SNAP_METERS = 2000.0
        private const val LOOK_METERS = 15.0
        private const val EARTH_RADIUS = 6_371_000.0

        fun distance(a: DoubleArray, b: DoubleArray): Double {
            val dLat = Math.toRadians(b[0] - a[0])
            val dLng = Math.toRadians(b[1] - a[1])
            val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(a[0])) * cos(Math.toRadians(b[0])) * sin(dLng / 2).pow(2)
            return 2 * EARTH_RADIUS * asin(sqrt(h.coerceIn(0.0, 1.0)))
        }

        /** Initial compass bearing from a to b, in degrees. */
        fun bearing(a: DoubleArray, b: DoubleArray): Double {
            val lat1 = Math.toRadians(a[0])
            val lat2 = Math.toRadians(b[0])
            val dLng = Math.toRadians(b[1] - a[1])
            return Math.toDegrees(atan2(sin(dLng) * cos(lat2), cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLng)))
        }
    }
}
