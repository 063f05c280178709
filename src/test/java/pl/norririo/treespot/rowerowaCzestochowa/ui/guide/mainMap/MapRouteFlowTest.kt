/*
 * Tests the route sheet of MainMapFeatureActivity after a find-route request. openFoundRoute
 * starts one map activity only so OutsideActivityAppNav can record a findRouteFor intent for a
 * bike route between two fixed points. It then builds a second activity from that intent and,
 * unless told not to, waits for the route name to fill. pickNavigation presses the sheet's
 * navigate button and picks a row of the dialog that opens. saveAs names the route through a
 * chip's dialog.
 */
package pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRoutePoint
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.standin.AppStandIn
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.rowerowaCzestochowa.R
import pl.norririo.treespot.rowerowaCzestochowa.navigation.appNav.OutsideActivityAppNav
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository

@RunWith(RobolectricTestRunner::class)
class MapRouteFlowTest {
    private val start = LatLng(50.8125, 19.0973)
    private val end = LatLng(50.7503, 19.2713)

    /** The map opened as "find route" opens it, with the found route in the sheet. */
    private fun openFoundRoute(wait: Boolean = true): MainMapFeatureActivity {
        val first = Robolectric.buildActivity(MainMapFeatureActivity::class.java).setup().get()
        val spec = FindRouteSpecification(listOf(start, end).map { FindRoutePoint(it, Text.String("")) })
        OutsideActivityAppNav(first) {}.findRouteFor(NavigationTypes.bike, spec)
        val activity = Robolectric.buildActivity(MainMapFeatureActivity::class.java, shadowOf(first).nextStartedActivity).setup().get()
        if (wait) waitFor { activity.findViewById<TextView>(R.id.route_name)?.text?.isNotEmpty() == true }
        return activity
    }

    @Test
    fun aFailedLoadShowsTheErrorWhoseRetryOpensTheRoute() {
        // A base URL pointing at a missing path makes the load fail, so the error dialog shows.
        // The URL is set back before the retry button is pressed.
        TreespotApplication.baseUrl = AppStandIn.server.baseUrl + "missing/"
        val activity = openFoundRoute(wait = false)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        TreespotApplication.baseUrl = AppStandIn.server.baseUrl
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { activity.findViewById<TextView>(R.id.route_name)?.text?.isNotEmpty() == true }
    }

    private fun pickNavigation(activity: MainMapFeatureActivity, choice: Int): Int {
        activity.findViewById<ViewGroup>(R.id.bottom_sheet)!!.findViewById<View>(R.id.navigate_button).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView!!
        shadowOf(list).performItemClick(choice)
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the dialog's row count so the caller can check how many choices were offered.
        return list.adapter.count
    }

    private fun sheetState(activity: MainMapFeatureActivity) =
        BottomSheetBehavior.from(activity.findViewById<View>(R.id.bottom_sheet)!!).state

    @Test
    fun alongTheRouteTheCommandFollowsTheLocationAndClosingReopensTheRoute() {
        val activity = openFoundRoute()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.photo).visibility)
        // The navigation dialog must offer four rows. Row 0 starts the commands, which hide the
        // sheet and begin on the first page.
        assertEquals(4, pickNavigation(activity, 0))
        val pager = activity.findViewById<ViewPager2>(R.id.commands_pager)!!
        waitFor { (pager.adapter?.itemCount ?: 0) > 1 }
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheetState(activity))
        assertEquals(0, pager.currentItem)

        val application = RuntimeEnvironment.getApplication()
        // With fine location granted, a simulated GPS fix at the route's end must move the command
        // pager to its last page.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = end.latitude; longitude = end.longitude }
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(location)
        waitFor { pager.currentItem == pager.adapter!!.itemCount - 1 }

        // Back must close the commands, bring the sheet back and leave the nav host on
        // emptyFragment.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { sheetState(activity) != BottomSheetBehavior.STATE_HIDDEN }
        assertEquals(R.id.emptyFragment, activity.findNavController(R.id.nav_host_container).currentDestination?.id)
    }

    @Test
    fun aRouteFoundAgainOpensFromTheCacheAndToTheEndOpensThePanelAndGoogleMapsGetsTheStart() {
        openFoundRoute()
        // The cache answers while the activity is still being created.
        val activity = openFoundRoute()
        // Row 2 must switch the nav host to the find-route panel.
        pickNavigation(activity, 2)
        waitFor { activity.findNavController(R.id.nav_host_container).currentDestination?.id == R.id.mainMapFindRouteFragment }

        pickNavigation(activity, 3)
        val intent = shadowOf(activity).nextStartedActivity
        // Row 3 must hand Google Maps a navigation URI for the route's start with mode=b, that is
        // q=50.8125,19.0973.
        assertEquals("google.navigation:q=${start.latitude},${start.longitude}&mode=b", intent.dataString)
    }

    private fun saveAs(activity: MainMapFeatureActivity, action: String, name: String) {
        // The action chip is found by its exact text, and single fails if no chip or several chips
        // match.
        val chips = activity.findViewById<ViewGroup>(R.id.action_container)!!
        (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.single { it.text == action }.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.window!!.decorView.all(EditText::class.java).first().setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { activity.findViewById<TextView>(R.id.route_name)!!.text == name }
    }

    @Test
    fun aSavedRouteIsStoredUnderItsNameEditedInPlaceAndOpensAgain() {
        val activity = openFoundRoute()
        val repository = GlobalContext.get().get<SavedTripsRepository>()
        saveAs(activity, "Zapisz", "Moja trasa")
        // Reads the repository's routes afresh on each call and expects each one to carry a UUID
        // identity.
        val saved = { runBlocking { repository.getFullRoutes() }.map { it.identifier as RouteIdentity.UUID } }
        waitFor { saved().isNotEmpty() }
        saveAs(activity, "Edytuj", "Do Olsztyna")
        // Editing must rename the one stored route rather than add a second one.
        waitFor { saved().single().name == "Do Olsztyna" }

        // Reopens the saved route by its uuid through a recorded intent into a new map activity,
        // which must show the edited name.
        OutsideActivityAppNav(activity) {}.openSavedTripDetail(saved().single().uuid)
        val reopened = Robolectric.buildActivity(MainMapFeatureActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitFor { reopened.findViewById<TextView>(R.id.route_name)?.text == "Do Olsztyna" }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppStandIn.server }
    }
}
