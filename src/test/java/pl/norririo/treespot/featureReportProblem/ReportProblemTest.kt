/*
 * Runs the report-problem feature end to end in AppActivity against a new StandInServer for each
 * test, whose base URL is set on TreespotApplication before the test starts. open starts the
 * activity at the report list destination. Results can arrive from work off the main thread, so
 * the checks go through waitUntil, which advances the main looper in 10 ms steps and sleeps 10 ms
 * of real time between polls, for up to 300 rounds. texts collects the text of every visible
 * TextView under a view, and the tests use it to find list rows and history entries. The tests
 * cover recovery after the server was down, the map framing the listed reports, the report detail
 * and its question form, form checks for a signed-out user, and a full submission that is read
 * back from the server's public list.
 */
package pl.norririo.treespot.featureReportProblem

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.textfield.TextInputLayout
import com.jaredrummler.materialspinner.MaterialSpinner
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.google_engine.GoogleMapView
import pl.norririo.library.android_utils_library.location.toGoogleLatLng
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.standin.AppStandIn
import pl.norririo.standin.StandInServer
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.rowerowaCzestochowa.navigation.AppActivity
import pl.norririo.treespot.rowerowaCzestochowa.navigation.putNavigationDestination
import java.net.URL
import java.time.Duration
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

@RunWith(RobolectricTestRunner::class)
class ReportProblemTest {

    companion object {
        /** The app's start reaches the stand-in server too. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            AppStandIn.server
        }
    }

    /**
     * A var because the retry test closes it and replaces it with a new server on the same port;
     * tearDown closes whichever one is current.
     */
    private var server = StandInServer()
    private lateinit var activity: Activity
    /**
     * Looked up from the Koin context on every access, so it always reflects the context the
     * running app set up.
     */
    private val account get() = GlobalContext.get().get<UserAccount<TreespotUserData>>()

    @Before
    fun setUp() {
        // Set before open so the activity's requests go to this test's server.
        TreespotApplication.baseUrl = server.baseUrl
    }

    @After
    fun tearDown() {
        server.close()
    }

    private fun open() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AppActivity::class.java)
        activity = Robolectric.buildActivity(AppActivity::class.java, intent.putExtras(Bundle().apply { putNavigationDestination(R.id.feature_report_problem_list) })).setup().get()
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Bounds the wait at 300 rounds, so there are at least 3 seconds of real sleep before the
        // test fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(10)
        }
        // The message adds the latest toast, to help show why the screen never got there.
        fail("condition not met " + ShadowToast.getTextOfLatestToast())
    }

    private fun <V : View?> view(id: Int): V = activity.findViewById(id)

    private fun texts(view: View = activity.window.decorView): List<String> = when {
        // isShown also checks ancestors, so any view inside a hidden panel adds no text.
        !view.isShown -> emptyList()
        // Buttons and edit fields are TextViews too, so their text counts, and a TextView's own
        // children are never examined.
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun click(id: Int) = view<View>(id).performClick()

    private fun openReport(name: String) {
        // Waits until the name is anywhere on screen before scanning rows, because the list fills
        // in later.
        waitUntil { name in texts() }
        // Clicks the first row of recycler_view whose texts contain the name; first throws if no
        // laid-out row matches.
        val list = view<ViewGroup>(R.id.recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }.performClick()
    }

    @Test
    fun listShowsTheServersReportsAndRetriesAfterAnError() {
        // The port is kept before closing so a new server can come back at the address the app
        // already uses.
        val port = URL(server.baseUrl).port
        server.close()
        open()
        // With no server running, the list shows its retry state.
        waitUntil { view<View>(R.id.try_again_button).isShown }

        server = StandInServer(port)
        click(R.id.try_again_button)

        // After the retry the server's reports appear and the error text is hidden.
        waitUntil { "Dziura na ścieżce" in texts() }
        assertTrue("Brak znaku szlaku" in texts())
        assertFalse(view<View>(R.id.error_text).isShown)
    }

    @Test
    fun theMapShowsTheListedReports() {
        open()
        waitUntil { "Dziura na ścieżce" in texts() }
        // Switches to the map through the bottom bar's menu action, not through a view click.
        view<BottomAppBar>(R.id.bottom_app_bar).menu.performIdentifierAction(R.id.app_bar_map, 0)
        // findViewById returns null until the map screen is inflated, so the check waits for
        // location_button to exist.
        waitUntil { activity.findViewById<View?>(R.id.location_button) != null }

        // The camera fits both reports: each on screen, spread over most of it.
        val map = (activity.window.decorView as ViewGroup).findMapView()!!
        // Starts empty, so the check fails until runOnMap has filled it with both projected
        // points.
        var points = emptyList<android.graphics.Point>()
        waitUntil {
            map.runOnMap { googleMap ->
                points = listOf(LatLng(50.8131, 19.1203), LatLng(50.7960, 19.1410))
                    .map { googleMap.projection.toScreenLocation(it.toGoogleLatLng()) }
            }
            // The second report lies about 0.017 degrees south of the first, so on screen it must
            // sit lower by more than a third of the map height.
            points.size == 2 && points.all { it.x in 0..map.width && it.y in 0..map.height } &&
                points[1].y - points[0].y > map.height / 3
        }
    }

    /**
     * Searches the view tree depth first and returns the first GoogleMapView, or null if there is
     * none.
     */
    private fun View.findMapView(): GoogleMapView? =
        this as? GoogleMapView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findMapView() } }

    @Test
    fun detailShowsTheHistoryAndOnlyOnesOwnReportTakesAQuestion() {
        // The test expects "Dziura na ścieżce" to belong to seed-user and "Brak znaku szlaku" to
        // belong to someone else.
        account.signIn("seed-user", TreespotUserData("Jan"))
        open()
        openReport("Brak znaku szlaku")
        waitUntil { "Zgłoszenie przyjęte" in texts() }
        // This report belongs to another user, so the question form stays hidden.
        assertFalse(view<View>(R.id.send_question).isShown)
        assertTrue(view<View>(R.id.report_image_after).isShown)
        // Tapping the report image is expected to open it in a dialog.
        click(R.id.report_image)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // Back returns to the list, where the second report is opened.
        openReport("Dziura na ścieżce")
        waitUntil { view<View>(R.id.send_question).isShown }
        view<TextView>(R.id.ask_question).text = "Kiedy będzie naprawa?"
        click(R.id.send_question)

        // The question appears in the history list once the server takes it, and then the input is
        // cleared and a success toast is shown.
        waitUntil { "Kiedy będzie naprawa?" in texts(view(R.id.report_detail_history_list)) }
        assertEquals("", view<TextView>(R.id.ask_question).text.toString())
        assertEquals(activity.getString(R.string.message_sent_successfully), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun signedOutUserGetsTheUserPanelAndMissingFieldsShowTheirErrors() {
        open()
        // Still signed out here, so sending the form first brings up the sign-in prompt.
        click(R.id.report_problem_form)
        waitUntil { view<View>(R.id.category_layout).isShown }

        click(R.id.send_problem)
        // The positive button of this dialog is expected to sign the user in.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { account.isSignedIn }

        click(R.id.send_problem)
        // A second send runs the field checks; the location error showing is the sign that they
        // ran.
        waitUntil { view<View>(R.id.empty_location_error).isShown }
        assertEquals("Podaj tytuł", view<TextInputLayout>(R.id.problem_name_layout).error)
        assertEquals("Wybierz kategorię", view<TextView>(R.id.empty_category_error).text)
        // After sign-in the e-mail field is expected to show no error.
        assertEquals(null, view<TextInputLayout>(R.id.email_adress_layout).error)

        // Picks the first parent category straight from the spinner's list.
        view<MaterialSpinner>(R.id.parent_categories).listView.performItemClick(null, 0, 0)
        waitUntil { !view<View>(R.id.empty_category_error).isShown }

        click(R.id.pick_on_map)
        waitUntil { (activity.window.decorView as ViewGroup).findMapView()?.isShown == true }
        val map = (activity.window.decorView as ViewGroup).findMapView()!!
        // A down and an up at the map centre make a tap there, which picks that point.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, map.width / 2f, map.height / 2f, 0))
        }
        // last_location may not exist until a location has been picked, so it is looked up as
        // nullable.
        waitUntil { view<View?>(R.id.last_location)?.isShown == true }
        assertFalse(view<View>(R.id.empty_location_error).isShown)
    }

    @Test
    fun newReportWithCategoryPhotoAndLocationReachesTheServer() {
        account.signIn("user-2", TreespotUserData("Ewa"))
        val httpLog = mutableListOf<String>()
        // Captures messages from the logger named after OkHttpClient for the token check at the
        // end.
        val httpLogger = Logger.getLogger(OkHttpClient::class.java.name)
        httpLogger.addHandler(object : Handler() {
            override fun publish(record: LogRecord) { httpLog += record.message }
            override fun flush() {}
            override fun close() {}
        })
        // Granted up front so neither the camera step nor the location step stops at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        // GPS is enabled so that simulated fixes from that provider are delivered.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        open()
        click(R.id.report_problem_form)
        waitUntil { view<View>(R.id.category_layout).isShown }

        view<MaterialSpinner>(R.id.parent_categories).listView.performItemClick(null, 0, 0)
        waitUntil { view<View>(R.id.subcategory_layout).isShown }
        // Picks the first subcategory, which the server is expected to store as "Dziura".
        view<MaterialSpinner>(R.id.child_categories).listView.performItemClick(null, 0, 0)
        view<TextView>(R.id.problem_name).text = "Zniszczona ławka"
        view<TextView>(R.id.problem_description).text = "Połamane deski"

        click(R.id.take_photo)
        // The photo button starts an activity for a result; this waits until that start is
        // recorded.
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(activity).nextStartedActivityForResult
        val picture = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)
        // A small bitmap is returned in the data extra, as a camera thumbnail result would be.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", picture))
        waitUntil { view<View>(R.id.photo_layout).isShown }

        click(R.id.my_location)
        // Two fixes two seconds apart, each stamped with the current elapsed realtime so its age
        // is zero.
        repeat(2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 50.81
                longitude = 19.12
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
        }
        waitUntil { view<View>(R.id.last_location).isShown }

        click(R.id.send_problem)
        // The sent toast marks the end of the upload.
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.report_bug_bug_sent) }
        // Reads the public list straight from the server and splits the JSON text between objects
        // to find the new report; single fails if it finds none or more than one.
        val sent = URL(server.baseUrl + "fixit/api/list-public").readText().split("},{").single { "Zniszczona ławka" in it }
        assertTrue(sent.contains("\"category_name\":\"Dziura\""))
        assertTrue(sent.contains("\"latitude\":50.81,\"longitude\":19.12"))
        // The stored report carries a photo path under fixit/api/photo/.
        assertTrue(sent.contains("\"thumb\":\"fixit/api/photo/"))
        // A build that is not debuggable keeps the session token out of the log.
        assertTrue(httpLog.none { "Bearer user-2" in it })
    }
}
