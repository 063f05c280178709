/*
 * Checks how Navigation chooses the current command along a trace. The trace runs east from a to m
 * and then south from m to s, with landmarks that carry cumulative distances. The second test
 * builds a loop route whose start and finish coincide. It starts navigation through the action
 * handler and checks that near the end the finish, not the start, is the command ahead.
 */
package pl.norririo.library.navigationEngine.navigation

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.componentMainMap.features.map.MainMapFeatureEvent
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action.MapRouteNavigationAction
import pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action.MapRouteNavigationActionHandler
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.landmark.Landmark.Direction
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import kotlin.time.Duration

class NavigationTest {

    private val a = LatLng(50.800, 19.100)
    private val m = LatLng(50.800, 19.110)
    private val s = LatLng(50.795, 19.110)
    /**
     * a and m share a latitude, so toM is the length of the eastward first leg and the second
     * landmark's distance.
     */
    private val toM = a.distanceToPoint(m).inMeters
    private val navigation = Navigation(
        listOf(a, m, s),
        listOf(
            Landmark(a, Direction.START, 0.meters),
            Landmark(m, Direction.RIGHT, toM.meters),
            Landmark(s, Direction.FINISH, (toM + m.distanceToPoint(s).inMeters).meters)
        )
    )

    @Test
    fun currentCommandIsTheNextOneAheadOfTheLocation() {
        // Halfway to the turn, a little beside the trace.
        assertEquals(1, navigation.currentLandmarkIndex(LatLng(50.8002, 19.105)))
        // The location is projected onto the trace; halfway along the first leg its progress is
        // within 5 m of toM / 2.
        assertEquals(toM / 2, navigation.progressAt(LatLng(50.8002, 19.105)).inMeters, 5.0)
        // At the turn it is still the current command; past it the finish is.
        assertEquals(1, navigation.currentLandmarkIndex(m))
        // Just south of m on the second leg, the turn is behind and the finish becomes current.
        assertEquals(2, navigation.currentLandmarkIndex(LatLng(50.798, 19.1101)))
        // Beyond the end the last command stays current.
        assertEquals(2, navigation.currentLandmarkIndex(LatLng(50.790, 19.110)))
    }

    @Test
    fun aLoopRouteStartedFromItsDetailKeepsTheWayBackToItsStart() = runBlocking {
        // The loop's length is the sum of its three legs: a to m, m to s and s back to a.
        val finish = toM + m.distanceToPoint(s).inMeters + s.distanceToPoint(a).inMeters
        val landmarks = listOf(
            Landmark(a, Direction.START, 0.meters),
            Landmark(m, Direction.RIGHT, toM.meters),
            Landmark(a, Direction.FINISH, finish.meters)
        )
        // The trace repeats m, a zero-length step, and ends back at a.
        val points = listOf(a, m, m, s, a).map(MapPoint::from)
        val route = MapRoute(
            MapRoute.Id.Saved("loop"), "", emptyList(), Duration.ZERO, finish.meters, points,
            emptyList(), emptyList(), "", landmarks, 0.0, 0.0, 0.0, 0.0
        )
        val events = EventChannel<MainMapFeatureEvent>()
        // The handler emits a StartNavigation event carrying the Navigation built from this route;
        // first() takes that event from the channel.
        MapRouteNavigationActionHandler(events).handleNavigationAction(MapRouteNavigationAction.OnRoute, route)
        // The start and finish landmarks share position a, so near the end the location could
        // match either. The assertion below requires the finish, index 2, rather than a fall back
        // to the start.
        val started = events.asFlow().first() as MainMapFeatureEvent.StartNavigation
        // Halfway back from the last turn to the start, the finish is the command ahead.
        assertEquals(2, started.navigation.currentLandmarkIndex(LatLng(50.7975, 19.105)))
    }
}
