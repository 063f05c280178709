/*
 * Runs the main map activity on the shipped data. The trails and places load, and tapping a trail
 * lists its trips, a row of which opens that trip's page. Taps near the GPX trace or on a place
 * marker open clouds, and the place cloud's buttons start other screens or move the nav
 * controller. The location button asks for permission and then centres on a simulated fix, and a
 * chosen tile layer is restored in a new activity. The tests poll the view model state flows and
 * read started intents, permission requests and dialogs through Robolectric shadows.
 */
package pl.norririo.componentMainMap.features.map

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pl.norririo.componentMainMap.R
import pl.norririo.google_engine.GoogleMapView
import pl.norririo.google_engine.idle
import pl.norririo.google_engine.tapAt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.rowerowaCzestochowa.navigation.getNavigationDestination
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap.MainMapFeatureActivity
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap.all

@RunWith(RobolectricTestRunner::class)
class MainMapScreenTest {
    private val activity = Robolectric.buildActivity(MainMapFeatureActivity::class.java).setup().get()
    private val map = activity.getViewModel<MainMapAndroidViewModel>()
    private val view = activity.findViewById<GoogleMapView>(R.id.map_view)
    /**
     * Blocks until the map engine is ready, so every test can convert positions to screen points
     * straight away.
     */
    private val engine = runBlocking { view.waitForEngine() }

    /**
     * Polls up to 300 times, running main-looper work and sleeping 10 ms between rounds, then
     * fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) { if (condition()) return; idle(); Thread.sleep(10) }
        fail("timed out")
    }

    /**
     * Looks the button up inside the map view, where the cloud's buttons live, and runs the looper
     * so the click's effects have happened before the caller asserts.
     */
    private fun click(id: Int) = view.findViewById<View>(id).performClick().also { idle() }

    /**
     * Walks the view tree depth first and collects the text of every shown TextView. A view that
     * is not shown drops its whole subtree, because isShown is false for it and for each of its
     * children.
     */
    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each call takes the next intent started by the activity off Robolectric's queue, so
     * successive calls see successive launches.
     */
    private fun started() = shadowOf(activity).nextStartedActivity

    @Test
    fun theShippedTrailsAndPlacesShowAndATrailsTripRowOpensThatTrip() {
        // Waits for the four places; the segments and the two event POIs are then checked against
        // the same loaded state.
        waitFor { map.poiMarkers.stateFlow.value.placePois.size == 4 }
        assertEquals((1..8).toList(), map.model.stateFlow.value.segments.map { it.id })
        assertEquals(2, map.poiMarkers.stateFlow.value.eventPois.size)

        view.tapAt(LatLng(50.8122, 19.1050))
        val rows = view.findViewById<LinearLayout>(R.id.trip_container)
        waitFor { rows.visibility == View.VISIBLE }
        // The tapped point lies on a trail shared by two trips, so two trip rows appear.
        assertEquals(2, rows.childCount)
        // Checks the row layout: the length view starts to the right of where the duration view
        // ends.
        rows.getChildAt(1).let { assertTrue(it.findViewById<View>(R.id.length).left > it.findViewById<View>(R.id.duration).right) }
        rows.getChildAt(0).performClick()
        waitFor { activity.findViewById<TextView>(R.id.route_name).text.isNotEmpty() }
        assertEquals("Szlak Orlich Gniazd: Jasna Góra – Olsztyn", activity.findViewById<TextView>(R.id.route_name).text)
        // The stand-in serves no photo file: the page shows the placeholder.
        waitFor { activity.findViewById<View>(R.id.photo_container).all(ImageView::class.java).singleOrNull()?.drawable != null }
    }

    @Test
    fun aTapNearTheGpxTraceOpensItsCloud() {
        waitFor { map.model.stateFlow.value.gpxPoints.isNotEmpty() }
        view.tapAt(LatLng(50.778, 19.03))
        // The GPX cloud counts as open once its string appears in any shown TextView of the
        // window.
        waitFor { activity.getString(R.string.map_cloud_gpx) in shownTexts(activity.window.decorView) }
    }

    /** Drawn with real fonts: the cloud's text wraps as the user sees it, so its height is the shown one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPlaceMarkersCloudSitsOnItsMarkerItsButtonsActAndATapElsewhereClosesIt() {
        waitFor { map.poiMarkers.stateFlow.value.placePois.isNotEmpty() }
        val place = map.poiMarkers.stateFlow.value.placePois.single { it.name == "Park Lisiniec" }
        // Repeats the tap until a POI is selected, because the marker may not be placed when the
        // first tap arrives.
        waitFor { view.tapAt(place.position).let { map.poiMarkers.stateFlow.value.selectedPoi != null } }
        val name = view.findViewById<TextView>(R.id.name)
        assertEquals(place.name, name.text)
        val cloud = name.parent as View
        // The marker's icon rises from its anchor, so the icon's top is the anchor's screen y
        // minus the icon height, and the cloud's bottom must match it within 1 px.
        val markerTop = engine.toScreenLocation(place.position).y - map.poiMarkers.stateFlow.value.selectedMarker!!.iconHeight
        assertEquals(markerTop.toFloat(), cloud.translationY + cloud.height, 1f)

        click(R.id.weather_button)
        // Each button launch is read from the started-intent queue, in the same order as the
        // clicks.
        assertEquals(R.id.feature_weather, started().extras!!.getNavigationDestination())
        cloud.performClick()
        idle()
        assertEquals(R.id.feature_place_detail, started().extras!!.getNavigationDestination())
        click(R.id.google_maps_button)
        // The Google Maps button starts a navigation intent whose data begins with the place's
        // coordinates.
        assertTrue(started().dataString!!.startsWith("google.navigation:q=50.8185,19.157"))
        click(R.id.navigate_button)
        // The navigate button stays in this activity and moves the nav controller to the
        // find-route fragment.
        assertEquals(R.id.mainMapFindRouteFragment, activity.findNavController(R.id.nav_host_container).currentDestination?.id)

        assertEquals(View.VISIBLE, cloud.visibility)
        view.tapAt(LatLng(50.70, 19.00))
        // A tap on empty map far from the marker hides the cloud.
        assertEquals(View.GONE, cloud.visibility)
    }

    @Test
    fun theLocationButtonAsksForPermissionThenCentresOnTheUserAndTheChosenTileIsRestored() {
        val button = activity.findViewById<View>(R.id.main_map_location)
        button.performClick()
        // Without the permission, the first click only requests fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        button.performClick()
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 50.80; longitude = 19.12 }
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(location)
        // Once the permission is granted, the second click and a simulated GPS fix move the camera
        // target exactly to that fix.
        waitFor { engine.cameraPosition.target.let { it.latitude == 50.80 && it.longitude == 19.12 } }

        // Before any layer is chosen the map has no tile overlay.
        view.postOnGoogleMap { assertNull(it.tileOverlay) }
        activity.findViewById<View>(R.id.main_map_layers).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Picks the first entry of the layer dialog.
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(0)
        val next = Robolectric.buildActivity(MainMapFeatureActivity::class.java).setup().get()
        var restored: Any? = null
        // A fresh activity must show the chosen overlay. The test posts a read of the overlay to
        // its map again on each poll until the value comes back non-null.
        waitFor { next.findViewById<GoogleMapView>(R.id.map_view).postOnGoogleMap { restored = it.tileOverlay }; restored != null }
    }
}
