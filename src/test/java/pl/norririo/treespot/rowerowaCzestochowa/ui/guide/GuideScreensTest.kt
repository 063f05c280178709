/*
 * Walks the guide screens hosted by AppActivity under Robolectric against AppStandIn's server:
 * lists and their filters, details, articles, statements, categories, settings, saved trips and
 * weather. open lets OutsideActivityAppNav record an intent from a throwaway launcher activity,
 * then starts a second AppActivity with it. Screens are read through texts, which gathers every
 * shown TextView in the window. They are driven through waitFor and click, which advance the main
 * looper in 20 ms steps. startedMapRoute reads a tap that starts the map back as the route loader
 * carried in its intent.
 */
package pl.norririo.treespot.rowerowaCzestochowa.ui.guide

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.componentMainMap.features.mapRoute.loader.SavedRouteMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.TreespotTripMapRouteLoader
import pl.norririo.library.bikeRoutingSdk.attributes.Predictions
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributes
import pl.norririo.library.units.distance.meters
import pl.norririo.standin.AppStandIn
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.TraceSegment
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.rowerowaCzestochowa.navigation.AppActivity
import pl.norririo.treespot.rowerowaCzestochowa.navigation.appNav.OutsideActivityAppNav
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap.MainMapFeatureEntryHandler
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap.MainMapFeatureEntryPoint
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository
import java.net.URL
import java.time.Duration
import kotlin.time.Duration.Companion.minutes

@RunWith(RobolectricTestRunner::class)
class GuideScreensTest {

    @Test
    fun placesFilterNarrowsTheListAndAPlaceShowsItsEventsAndRoutes() {
        val places = open { openPlaces() }
        places.waitFor("Park Lisiniec")
        places.click("Filtruj ▾")
        places.click("Przyroda")
        places.click("Zatwierdź")
        // With Przyroda chosen, the list must show Jasna Góra and nothing containing Lisiniec. The
        // second pass, choosing Zabytki, must end with the empty-list text.
        places.waitFor { texts -> texts.any { "Jasna Góra" in it } && texts.none { "Lisiniec" in it } }
        places.click("Filtruj ▾")
        places.click("Zabytki")
        places.click("Zatwierdź")
        places.waitFor("Brak pozycji do pokazania")

        val detail = open { openPlaceDetail(ItemId(2)) }
        detail.waitFor("Turniej rycerski")
        assertTrue(detail.texts().containsAll(listOf("Zamki", "ul. Zamkowa, 42-256 Olsztyn")))
        detail.click("Przez Mirów do Olsztyna")
        // The route entry must start the map with a TreespotTripMapRouteLoader for trip 7. The
        // cast fails the test for any other entry point or loader.
        assertEquals(7, (detail.startedMapRoute() as TreespotTripMapRouteLoader).tripId.rawValue)
    }

    @Test
    fun guideListsOpenTheirItemsAndPagesInTheActivity() {
        val events = open { openEvents() }
        // click looks for its text only once, so wait = true first polls until the title is shown.
        events.click("Turniej rycerski", wait = true)
        events.waitFor("2026-07-04 10:00 – 2026-07-05 18:00")
        assertTrue(events.texts().contains("Zamek w Olsztynie"))

        open { openArticles() }.apply { click("Jak przygotować rower", wait = true); waitFor("Sprawdź ciśnienie") }
        open { openAccessibilityStatement() }.waitFor("WCAG 2.1")
        open { openPolicyPrivacy() }.waitFor("przetwarza położenie")
        open { openCategories() }.apply {
            click("Zamki", wait = true)
            waitFor("Zamek w Olsztynie")
            assertFalse(texts().contains("Jasna Góra"))
        }
        open { openSettings() }.apply {
            click(getString(pl.norririo.treespot.rowerowaCzestochowa.R.string.settings_high_contrast))
            // A fresh ApplicationPreferences is read, so the switch must have stored the flag, not
            // just changed the view.
            assertTrue(ApplicationPreferences().highContrastEnabled)
            click("O aplikacji")
            waitFor("Przewodnik rowerowy")
        }
        open { openPlaces() }.apply { click("Jasna Góra", wait = true); waitFor("Rowerowa pielgrzymka") }
    }

    @Test
    fun tripsFilterNarrowsTheListAndATripOpensOnTheMap() {
        val trips = open { openTrips() }
        trips.waitFor("Rodzinna trasa do Mstowa")
        trips.click("Filtruj ▾")
        trips.click("Trasy rowerowe")
        trips.click("Zatwierdź")
        trips.waitFor { it.none { text -> "Rodzinna" in text } }
        trips.click("Ślad GPX: Blachownia")
        assertEquals(8, (trips.startedMapRoute() as TreespotTripMapRouteLoader).tripId.rawValue)
    }

    @Test
    fun savedTripsShowTheEmptyTextAndBackLeavesThenASavedRouteOpensOnTheMap() {
        val empty = open { openSavedTrips() }
        empty.waitFor("Nie masz jeszcze zapisanych tras")
        empty.onBackPressedDispatcher.onBackPressed()
        assertTrue(empty.isFinishing)
        // Stores a two-point route straight through the Koin repository so the next saved-trips
        // screen lists it under "Moja trasa", the text clicked below.
        val points = listOf(MapPoint(50.81, 19.10, 250.0), MapPoint(50.80, 19.12, 270.0))
        val id = RouteIdentity.UUID("u1", "Moja trasa", points)
        val attributes = RouteAttributes(1800.meters, 8.minutes, 20.meters, 0.meters)
        runBlocking {
            GlobalContext.get().get<SavedTripsRepository>().addFullRoute(
                RouteInformation(id, null, RouteTrace(id, listOf(TraceSegment(points))), "", attributes, Predictions(0.3, 1.0, 300.0, 0.8), listOf())
            )
        }
        val saved = open { openSavedTrips() }
        saved.click("Moja trasa", wait = true)
        assertEquals("u1", (saved.startedMapRoute() as SavedRouteMapRouteLoader).uuid)
    }

    @Test
    fun weatherShowsTheServersAnswerForThePositionOrANotice() {
        // Fetches the server's own weather answer first, so the screen is checked against whatever
        // description it serves and its temperature rounded to one decimal.
        val answer = Json.parseToJsonElement(URL("${AppStandIn.server.baseUrl}weather?lat=50.75&lng=19.27").readText()).jsonObject
        val weather = open { openWeather(LatLng(50.75, 19.27)) }
        weather.waitFor(answer.getValue("description").jsonPrimitive.content)
        weather.waitFor("%.1f °C".format(answer.getValue("temperatureC").jsonPrimitive.content.toDouble()))
        open { openWeather(null) }.waitFor("Wybierz miejsce na mapie")
    }

    /** Starts AppActivity with the intent that OutsideActivityAppNav builds for the call. */
    private fun open(call: AppNavigation.() -> Unit): AppActivity {
        // The first activity only gives OutsideActivityAppNav something to start from. The intent
        // it records is replayed into a second AppActivity, which is the one returned.
        val launcher = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        OutsideActivityAppNav(launcher) {}.call()
        return Robolectric.buildActivity(AppActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }

    /**
     * Passes the next started intent to MainMapFeatureEntryHandler.check and expects a
     * WithMapRouteLoader entry point. The cast fails the test otherwise.
     */
    private fun AppActivity.startedMapRoute() =
        (MainMapFeatureEntryHandler().check(shadowOf(this).nextStartedActivity) as MainMapFeatureEntryPoint.WithMapRouteLoader).loader

    private fun AppActivity.texts(): List<String> {
        // Walks the tree depth first, each view before its children, so texts come in view-tree
        // order.
        fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
        // Only shown views count, so text in hidden or gone views never satisfies a wait.
        return window.decorView.all().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
    }

    private fun AppActivity.waitFor(condition: (List<String>) -> Boolean) {
        // Each of up to 500 rounds takes a 20 ms looper step and a 10 ms real sleep. After about
        // five seconds of wall time the test fails, listing the texts on screen.
        repeat(500) { idle(); if (condition(texts())) return; Thread.sleep(10) }
        fail("not shown: ${texts()}")
    }

    /**
     * Matches substrings, so "Lisiniec" also matches "Park Lisiniec".
     */
    private fun AppActivity.waitFor(text: String) = waitFor { texts -> texts.any { text in it } }

    private fun AppActivity.click(text: String, wait: Boolean = false) {
        if (wait) waitFor(text)
        // The first shown TextView containing the text, in depth-first order, is clicked. If none
        // matches, the !! below throws.
        fun View.find(): View? = if (this is TextView && isShown && text in this.text) this
            else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find() } }
        window.decorView.find()!!.performClick()
        idle()
    }

    /** Runs what is due on the main thread and the next frame (layout of the lists). */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppStandIn.server
        }
    }
}
