/*
 * Checks persistence of full routes. route builds a complete RouteInformation with a photo URL,
 * HTML description, attributes, predictions and one POI. Each step builds a new
 * SavedTripsRepository on the same context. Saving twice under uuid r1 must keep only the later
 * name, and a route saved with an empty uuid must be stored under an identifier of its own.
 */
package pl.norririo.treespot.savedTripsRepository

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.library.bikeRoutingSdk.attributes.Predictions
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributes
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.TraceSegment
import pl.norririo.treespot.commonModel.model.poi.RoutePoi
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import kotlin.time.Duration.Companion.minutes

@RunWith(RobolectricTestRunner::class)
class SavedTripsRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun route(uuid: String, name: String): RouteInformation {
        val points = listOf(MapPoint(50.81, 19.12, 262.0), MapPoint(50.75, 19.27, 310.0))
        val identity = RouteIdentity.UUID(uuid, name, points)
        return RouteInformation(
            identity = identity,
            photoWithAuthor = Photo.Url("https://example.org/a.jpg"),
            trace = RouteTrace(identity, listOf(TraceSegment(points))),
            description = "<p>Opis</p>",
            attributes = RouteAttributes(length = 12_300.meters, duration = 55.minutes, ascend = 48.meters, descent = 0.meters),
            predictions = Predictions(2.2, 5.6, 458.0, 1.25),
            pois = listOf(RoutePoi("Zamek", Photo.Resource(7), LatLng(50.75, 19.27)))
        )
    }

    @Test
    fun aSavedRouteSurvivesARestartAndReplacesTheOneOfItsUuid() = runBlocking {
        SavedTripsRepository(context).addFullRoute(route("r1", "Do Olsztyna"))
        SavedTripsRepository(context).addFullRoute(route("r1", "Do zamku"))
        SavedTripsRepository(context).addFullRoute(route("", "Bez nazwy"))

        val read = SavedTripsRepository(context).getFullRoute(uuid = "r1")!!
        assertEquals("Do zamku", (read.identifier as RouteIdentity.UUID).name)
        // The trace's points must come back with their altitudes, 262 and 310, in order.
        assertEquals(listOf(262.0, 310.0), read.trace.allPoints.map { it.altitude })
        assertEquals(12_300.meters, read.attributes.distance)
        assertEquals(Photo.Url("https://example.org/a.jpg"), read.photo)
        assertEquals(RoutePoi("Zamek", Photo.Resource(7), LatLng(50.75, 19.27)), read.pois.single())
        // A route saved without a uuid gets one of its own.
        val uuids = SavedTripsRepository(context).getFullRoutes().map { (it.identifier as RouteIdentity.UUID).uuid }
        // Expects two distinct non-empty uuids: r1, whose second save replaced its first, and the
        // one given to the route saved with an empty uuid.
        assertEquals(2, uuids.filter { it.isNotEmpty() }.toSet().size)
    }
}
