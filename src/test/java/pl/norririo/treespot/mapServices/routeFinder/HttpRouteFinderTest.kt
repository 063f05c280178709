/*
 * Runs the HTTP route finder and the place search against a local StandInServer over one
 * OkHttp-backed Ktor client. The server's address is written into TreespotApplication.baseUrl as
 * the test object is built, and tearDown closes the client and the server. One test asks for three
 * navigation types between the same two points and compares the routes' order, distances,
 * durations, trace ends and instructions. Another sends a point far from the trails and expects a
 * 422 client error wrapped in the finder's error type. The third searches one province by two
 * words of a name.
 */
package pl.norririo.treespot.mapServices.routeFinder

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.landmark.Landmark.Direction
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.standin.StandInServer
import pl.norririo.treespot.mapServices.locationFinder.OsmRepository
import pl.norririo.treespot.mapServices.locationFinder.Province
import pl.norririo.treespot.mapServices.routeFinder.navigationType.mtbBike
import pl.norririo.treespot.mapServices.routeFinder.navigationType.trekkingBike

class HttpRouteFinderTest {

    private val server = StandInServer().also { TreespotApplication.baseUrl = it.baseUrl }
    private val client = HttpClient(OkHttp)
    private val finder = HttpRouteFinder(client)

    private val jasnaGora = LatLng(50.8125, 19.0973)
    private val olsztyn = LatLng(50.7503, 19.2713)

    @After
    fun tearDown() {
        client.close()
        server.close()
    }

    @Test
    fun findsARouteForEachTypeOverTheShippedTrails() = runBlocking {
        val types = listOf(NavigationTypes.trekkingBike, NavigationTypes.bike, NavigationTypes.mtbBike)
        val routes = (finder.findRoutes(types, listOf(jasnaGora, olsztyn), true) as Ok).value

        assertEquals(types.map { it.type }, routes.map { it.type })
        val (trekking, bike, mtb) = routes.map { it.foundRoute }
        // The bike keeps to the roads through Lisiniec; the MTB takes the shorter forest tracks.
        assertEquals(trekking.attributes.distance, bike.attributes.distance)
        assertTrue(mtb.attributes.distance < bike.attributes.distance)
        // The MTB route must take less than twice the bike's time, and the bike's time must be
        // above zero.
        assertTrue(mtb.attributes.duration < bike.attributes.duration * 2 && bike.attributes.duration.isPositive())
        assertEquals(jasnaGora, bike.trace.points.first())
        assertEquals(olsztyn, bike.trace.points.last())
        assertEquals(Direction.START, bike.instructions.first().direction)
        assertEquals(Direction.FINISH, bike.instructions.last().direction)
        assertEquals(bike.attributes.distance, bike.instructions.last().distanceFromStart)
    }

    @Test
    fun pointFarFromTheTrailsGivesTheFindersError() = runBlocking {
        val result = finder.findRoute(NavigationTypes.bike, listOf(jasnaGora, LatLng(50.2649, 19.0238)), true)

        // The failure must come wrapped as Error.Http holding the client kind of HttpError. The
        // casts fail the test if either kind differs.
        assertEquals(422, ((result as Err).error as HttpRouteFinder.Error.Http).httpError.let { (it as HttpError.Client).code })
    }

    @Test
    fun placeSearchFindsPlacesByAnyWordOfTheirName() = runBlocking {
        val places = (OsmRepository(client).search("zamek olsztyn", Province.Slaskie) as Ok).value

        assertEquals(listOf("Zamek w Olsztynie"), places.map { it.name })
        assertEquals(olsztyn, places.single().position)
    }
}
