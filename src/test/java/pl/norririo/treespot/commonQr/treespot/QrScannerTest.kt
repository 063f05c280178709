/*
 * Scans QR codes through MainMapFeatureActivity, with Robolectric recording the scanner launch
 * instead of running it. scan grants the camera permission, clicks the scanner menu item, checks
 * that a ZXing scan intent was started and feeds the given text back as the SCAN_RESULT extra,
 * idling the main looper after each step. The tests then read what the activity did next. Item
 * codes open a detail destination with the item id, a trip code opens the main map again and other
 * text opens as a link. Route codes fill the find-route panel's view model, and a malformed code
 * or a refused permission shows a toast.
 */
package pl.norririo.treespot.commonQr.treespot

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelViewModel
import pl.norririo.componentMainMap.features.mapRoute.loader.FindRouteMapRouteLoader
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.standin.AppStandIn
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.rowerowaCzestochowa.R
import pl.norririo.treespot.rowerowaCzestochowa.navigation.getNavigationDestination
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap.MainMapFeatureActivity

@RunWith(RobolectricTestRunner::class)
class QrScannerTest {

    companion object {
        /**
         * Reading AppStandIn.server before the first test means whatever that access sets up
         * exists before any activity is built.
         */
        @JvmStatic
        @BeforeClass
        fun server() {
            AppStandIn.server
        }
    }

    /**
     * Each test gets a new, fully set-up activity, and started is its shadow, used to read started
     * activities and permission requests.
     */
    private val activity = Robolectric.buildActivity(MainMapFeatureActivity::class.java).setup().get()
    private val started = shadowOf(activity)

    /**
     * Runs queued main-looper tasks so clicks and results are handled before the next step reads
     * state.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun scan(code: String) {
        // Granted first so the menu click goes straight to the scanner rather than to a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        activity.findViewById<View>(R.id.menu_qr_scanner).performClick()
        idle()
        // Takes the started-for-result record; receiveResult needs that same intent to send the
        // result back to the right request.
        val scanner = started.nextStartedActivityForResult.intent
        assertEquals("com.google.zxing.client.android.SCAN", scanner.action)
        started.receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", code))
        idle()
    }

    @Test
    fun eachKindOfCodeReachesItsScreen() {
        // Events share the place-detail destination with places.
        val details = mapOf("article" to R.id.feature_article_detail, "event" to R.id.feature_place_detail, "place" to R.id.feature_place_detail)
        for ((kind, destination) in details) {
            // Codes of the form tp:<kind>/<id>; the 7 must come back as the ItemId extra.
            scan("tp:$kind/7")
            val extras = started.nextStartedActivity.extras!!
            assertEquals(destination, extras.getNavigationDestination())
            assertEquals(ItemId(7), extras.getItemId())
        }
        scan("tp:trip/2")
        // A trip code opens no detail screen; it starts MainMapFeatureActivity again.
        assertEquals(MainMapFeatureActivity::class.java.name, started.nextStartedActivity.component!!.className)
        scan("https://example.org/trasa")
        // Text that is not a tp code is passed on unchanged as the intent's data.
        assertEquals("https://example.org/trasa", started.nextStartedActivity.dataString)
    }

    @Test
    fun aRouteCodeOpensTheFindRoutePanelPrefilledWithItsType() {
        // Taken from the activity's ViewModel store before scanning; the assertions expect the
        // scan to fill this same instance.
        val panel = ViewModelProvider(activity)[AppFindRouteTopPanelViewModel::class.java]
        scan("tp#mtb/50.81,19.12")
        // A code with one coordinate pair yields a route that has that point as both its start and
        // its end.
        assertEquals(listOf(LatLng(50.81, 19.12), LatLng(50.81, 19.12)), (panel.mapRouteLoaderForLastSpecification() as FindRouteMapRouteLoader).specification.points.map { it.position })

        // Codes of the form tp#<type>/<lat,lng>/...: the first segment becomes the NavigationType
        // and each later one becomes a route point, in order.
        scan("tp#trekking/50.81,19.12/50.80,19.13/50.79,19.14")
        val loader = panel.mapRouteLoaderForLastSpecification() as FindRouteMapRouteLoader
        assertEquals(NavigationType("trekking"), loader.navigationType)
        assertEquals(listOf(LatLng(50.81, 19.12), LatLng(50.80, 19.13), LatLng(50.79, 19.14)), loader.specification.points.map { it.position })
        // The panel's description keeps the start and the end out of its waypoints.
        assertEquals(listOf(LatLng(50.80, 19.13)), panel.findRouteDataDescription!!.waypoints.map { LatLng(it.position!!.latitude, it.position!!.longitude) })
    }

    @Test
    fun aMalformedCodeShowsTheErrorToast() {
        // A latitude that is not a number fails to parse and ends in the general error toast.
        scan("tp#mtb/pół,19")
        assertEquals(activity.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRefusedCameraPermissionShowsItsToast() {
        // Opened directly without the camera permission, so the activity requests it and started
        // records the request.
        activity.openQrCodes()
        idle()
        val request = started.lastRequestedPermission
        // Replays the request's own code and permissions, answered with a denial.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals(activity.getString(R.string.msg_require_camera), ShadowToast.getTextOfLatestToast())
    }
}
