package pl.norririo.standin

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TrailNetworkTest {

    private val a = doubleArrayOf(50.800, 19.100)
    private val m = doubleArrayOf(50.800, 19.110)
    private val c = doubleArrayOf(50.800, 19.120)
    private val n = doubleArrayOf(50.806, 19.110)
    private val s = doubleArrayOf(50.795, 19.110)

    // A straight dirt track A-M-C, a longer asphalt road A-N-C, and a gravel branch M-S to the south.
    private val network = TrailNetwork(
        listOf(Trail("dirt", listOf(a, m, c)), Trail("asphalt", listOf(a, n, c)), Trail("gravel", listOf(m, s)))
    )

    private fun TrailRoute.passes(point: DoubleArray) = points.any { it.contentEquals(point) }

    @Test
    fun eachProfileTakesItsFastestWay() {
        val road = network.route(RoutingProfile.BIKE, listOf(a, c))
        val track = network.route(RoutingProfile.MTB_BIKE, listOf(a, c))

        assertTrue(road.passes(n) && !road.passes(m))
        assertTrue(track.passes(m) && !track.passes(n))
        assertTrue(road.distance > track.distance)
        assertEquals(TrailNetwork.distance(a, m) + TrailNetwork.distance(m, c), track.distance, 0.01)
    }

    @Test
    fun routePassesTheWaypointsAndTurnsAtJunctions() {
        // Requested points lie a few metres off the network: they are moved to its nearest points.
        val route = network.route(RoutingProfile.TREKKING_BIKE, listOf(doubleArrayOf(50.8002, 19.1001), s, c))

        assertEquals(listOf(a, m, s, m, c).map { it.toList() }, route.points.map { it.toList() })
        // East then south at M is a right turn, north then east at M again is one too.
        assertEquals(listOf("START", "RIGHT", "WAYPOINT", "RIGHT", "FINISH"), route.instructions.map { it.direction })
        assertEquals(route.distance, route.instructions.last().distance, 0.01)
        assertTrue(route.duration > 0)
    }

    @Test(expected = RoutingException::class)
    fun pointFarFromTheNetworkIsAnError() {
        network.route(RoutingProfile.BIKE, listOf(a, doubleArrayOf(51.5, 19.1)))
    }
}
