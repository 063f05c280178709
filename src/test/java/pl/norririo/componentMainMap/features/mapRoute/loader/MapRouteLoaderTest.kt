package pl.norririo.componentMainMap.features.mapRoute.loader

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.componentMainMap.features.findRoute.CacheRouteFinder
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteActionHandler
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteActionHandlerResult.SaveGpx
import pl.norririo.componentMainMap.gpx.GpxFile
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRoutePoint
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.library.navigationRouterLibrary.RouteAttributesCalculator
import pl.norririo.library.navigationRouterLibrary.speed.KilometerPerHour
import pl.norririo.standin.StandInServer
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.TraceSegment
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.mapServices.routeFinder.HttpRouteFinder
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository

@RunWith(RobolectricTestRunner::class)
class MapRouteLoaderTest {

    private val server = StandInServer().also { TreespotApplication.baseUrl = it.baseUrl }
    private val client = HttpClient(OkHttp)
    private val saved = SavedTripsRepository(RuntimeEnvironment.getApplication())

    init {
        TreespotApplication.application = RuntimeEnvironment.getApplication()
        startKoin { modules(module { single { CacheRouteFinder(HttpRouteFinder(client)) }; single { saved } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        client.close()
        server.close()
    }

    private fun spec(vararg points: LatLng) = FindRouteSpecification(points.map { FindRoutePoint(it, Text.String("")) })

    @Test
    fun foundRouteWithPredictionsAtTheStoredFuelPriceAndItsGpx() = runBlocking {
        ApplicationPreferences().fuelPriceZl = 8f
        val start = LatLng(50.8125, 19.0973)
        val loader: MapRouteLoader = FindRouteMapRouteLoader(NavigationTypes.bike, spec(start, LatLng(50.7503, 19.2713)))
        val decoded = Json.decodeFromString(MapRouteLoader.serializer(), Json.encodeToString(MapRouteLoader.serializer(), loader))

        val route = (decoded.load() as Ok).value

        assertEquals(start, route.points.first())
        assertEquals(listOf(MapRouteAction.DownloadGpx, MapRouteAction.Save), route.actions)
        assertTrue(route.navigationInstructions.isNotEmpty())
        assertEquals(route.length.inKilometers * 0.07 * 8, route.fuelSavingsZl, 1e-6)
        val gpx = (MapRouteActionHandler().handle(MapRouteAction.DownloadGpx, route) as SaveGpx).let { GpxFile(it.gpxName, it.gpxString) }
        assertEquals(route.points.size, gpx.saveInDownloads(RuntimeEnvironment.getApplication()).readText().split("<trkpt ").size - 1)
    }

    @Test
    fun routeFarFromTheTrailsFailsWithTheHttpError() = runBlocking {
        val far = FindRouteMapRouteLoader(NavigationTypes.bike, spec(LatLng(50.8125, 19.0973), LatLng(50.2649, 19.0238)))

        assertTrue((far.load() as Err).error is MapRouteLoader.Error.Http)
    }

    @Test
    fun savedRouteIsReadFromTheSavedTripsRepository() = runBlocking {
        val points = listOf(MapPoint(50.81, 19.10, 250.0), MapPoint(50.80, 19.12, 270.0))
        val identity = RouteIdentity.UUID("u1", "Moja trasa", points)
        val attributes = RouteAttributesCalculator().calculate(points, KilometerPerHour(15.0))
        val predictions = PredictionsFactory(6f, attributes.duration, attributes.distance).create()
        saved.addFullRoute(RouteInformation(identity, null, RouteTrace(identity, listOf(TraceSegment(points))), "Opis", attributes, predictions, emptyList()))

        val route = (SavedRouteMapRouteLoader("u1").load() as Ok).value

        assertEquals(listOf("Moja trasa", "Opis", "u1"), listOf(route.name, route.description, route.id.toString()))
        assertEquals(points to attributes.distance, route.points to route.length)
    }
}
