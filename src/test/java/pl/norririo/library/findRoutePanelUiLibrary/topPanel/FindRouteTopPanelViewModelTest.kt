/*
 * Drives FindRouteTopPanelViewModel with a fake search engine and a fixed user location. It checks
 * that a searched origin and a map-picked destination produce a route request in panel order. It
 * checks that swap reverses the request, and that a description without an origin starts from the
 * user's location. Every emitted event is collected into a list from a coroutine launched in the
 * view model itself, and lastRequest reads the newest route request from that list.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import android.os.Looper
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteTopPanelViewModel.Companion.DESTINATION
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteTopPanelViewModel.Companion.ORIGIN
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewEvent
import pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider.UserLocationProvider
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.result.SearchResult
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FindRouteTopPanelViewModelTest {

    private val castle = LatLng(50.7503, 19.2713)
    private val picked = LatLng(50.81, 19.12)
    private val user = LatLngAlt(50.80, 19.10)

    /**
     * Returns the results whose names contain the query; the second one has no position, and the
     * test expects it not to appear among the results.
     */
    private val engine = object : SearchEngine {
        override suspend fun search(clause: String) =
            listOf(SearchResult("Zamek w Olsztynie", null, castle), SearchResult("Bez położenia", null, null))
                .filter { it.name.contains(clause, ignoreCase = true) }
    }
    private val location = object : UserLocationProvider {
        override suspend fun lastLocation() = user
        override fun locationUpdates() = emptyFlow<LatLngAlt>()
    }
    private val model = object : FindRouteTopPanelViewModel(engine, location) {}
    private val events = mutableListOf<FindRouteTopPanelViewEvent>().also { events ->
        model.launch { model.eventsFlow.collect { events += it } }
    }

    /**
     * Runs main-looper work scheduled up to one second ahead, so delayed tasks run before each
     * assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Takes the point positions of the newest StartFindingRoute event; it throws if none was
     * emitted.
     */
    private fun lastRequest() =
        (events.last { it is FindRouteTopPanelViewEvent.StartFindingRoute } as FindRouteTopPanelViewEvent.StartFindingRoute)
            .specification.points.map { it.position }

    @Test
    fun searchedAndMapPickedPointsRequestTheRouteInPanelOrder() {
        model.startQuery(ORIGIN)
        model.query("zamek")
        idle()
        val results = (model.stateData.value!!.searchViewState as SearchViewState.Querying).results
        assertEquals(listOf(castle), results.map { it.position })
        model.selectResult(results.single())
        model.startQuery(DESTINATION)
        model.selectOnMap()
        idle()
        // With the destination still empty, even in map-picking mode, no route has been requested.
        assertTrue(events.none { it is FindRouteTopPanelViewEvent.StartFindingRoute })

        // The first map pick fills the destination and returns true; a second pick is refused and
        // returns false.
        assertTrue(model.selectResultFromMap(SearchNavigationResult.CustomSearchResult(picked, "punkt")))
        assertFalse(model.selectResultFromMap(SearchNavigationResult.CustomSearchResult(castle, "drugi")))
        idle()
        // The request lists the origin first and the destination second.
        assertEquals(listOf(castle, picked), lastRequest())

        model.swap()
        idle()
        assertEquals(listOf(picked, castle), lastRequest())
    }

    @Test
    fun descriptionWithoutStartRoutesFromTheUsersLocation() {
        // The description has only a destination, so the origin has to come from the location
        // provider.
        model.applyDescription(FindRoutePanelDataDescription(destination = SearchNavigationResult.CustomSearchResult(castle, "koniec")))
        idle()

        // The start is the user's last location, given as its LatLng part.
        assertEquals(listOf<LatLng>(user, castle), lastRequest())
    }
}
