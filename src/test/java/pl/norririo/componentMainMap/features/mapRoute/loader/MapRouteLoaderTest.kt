package pl.norririo.componentMainMap.features.mapRoute.loader

import com.github.michaelbull.result.Ok
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.BeforeClass
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.*
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteActionHandlerResult.*
import pl.norririo.componentMainMap.gpx.GpxFile
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRoutePoint
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.library.navigationRouterLibrary.RouteAttributesCalculator
import pl.norririo.library.navigationRouterLibrary.speed.KilometerPerHour
import pl.norririo.standin.AppStandIn
import pl.norririo.standin.PredictionVariablesEndpoint
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.model.*
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository

@RunWith(RobolectricTestRunner::class)
class MapRouteLoaderTest {

    private val koin = GlobalContext.get()

    @Test
    fun foundRouteHasPredictionsAtTheStoredFuelPriceAndItsGpx() = runBlocking {
        val price = PredictionVariablesEndpoint.FUEL_PRICE_ZL.toFloat()
        // Waits up to about 5 s, in 10 ms steps, for the stored fuel price to match the endpoint's
        // value.
        repeat(500) { if (ApplicationPreferences().fuelPriceZl != price) Thread.sleep(10) }
        val spec = FindRouteSpecification(listOf(LatLng(50.8125, 19.0973), LatLng(50.7503, 19.2713)).map { FindRoutePoint(it, Text.String("")) })
        val serializer = MapRouteLoader.serializer()
        // Encodes and decodes the loader through its polymorphic serializer, so the loader that
        // runs is the one rebuilt from JSON.
        val loader = Json.decodeFromString(serializer, Json.encodeToString(serializer, FindRouteMapRouteLoader(NavigationTypes.bike, spec)))

        val route = (loader.load() as Ok).value

        // The loaded route starts at the first requested point.
        assertEquals(spec.points.first().position, route.points.first())
        // Expected savings are kilometres × 0.07 × price; for example 10 km at 6 zł gives 4.2 zł.
        assertEquals(route.length.inKilometers * 0.07 * price, route.fuelSavingsZl, 1e-6)
        val gpx = (MapRouteActionHandler().handle(MapRouteAction.DownloadGpx, route) as SaveGpx).let { GpxFile(it.gpxName, it.gpxString) }
        // Splitting the saved file on "<trkpt " gives one more piece than there are track points,
        // so size minus 1 counts them.
        assertEquals(route.points.size, gpx.saveInDownloads(koin.get()).readText().split("<trkpt ").size - 1)
    }

    @Test
    fun savedRouteIsReadFromTheRepository() = runBlocking {
        val points = listOf(MapPoint(50.81, 19.10, 250.0), MapPoint(50.80, 19.12, 270.0))
        val id = RouteIdentity.UUID("u1", "Moja trasa", points)
        val attributes = RouteAttributesCalculator().calculate(points, KilometerPerHour(15.0))
        // Predictions use a fuel price of 6 and the duration and distance computed from the two
        // points at 15 km/h.
        val predictions = PredictionsFactory(6f, attributes.duration, attributes.distance).create()
        val trace = RouteTrace(id, listOf(TraceSegment(points)))
        // Stores the route under the uuid "u1", which the loader below is given.
        koin.get<SavedTripsRepository>().addFullRoute(RouteInformation(id, null, trace, "Opis", attributes, predictions, listOf()))

        val route = (SavedRouteMapRouteLoader("u1").load() as Ok).value

        // The route's id prints as the uuid it was saved under.
        assertEquals(listOf("Moja trasa", "Opis", "u1"), listOf(route.name, route.description, route.id.toString()))
        assertEquals(points to attributes.distance, route.points to route.length)
    }

    @Test
    fun guideTripHasItsPlacesAsPois() = runBlocking {
        val route = (TreespotTripMapRouteLoader(ItemId(5)).load() as Ok).value

        // Trip 5's places come back as POIs in the order 1, 4, 3, 2.
        assertEquals(listOf(1, 4, 3, 2), route.pois.map { (it.identifier as MapRoutePoi.Id.TreespotItem).itemId.rawValue })
    }

    companion object {
        /**
         * Reads AppStandIn.server once before any test in the class, so the server exists before
         * the first loader call.
         */
        @BeforeClass @JvmStatic
        fun startServer() { AppStandIn.server }
    }
}
