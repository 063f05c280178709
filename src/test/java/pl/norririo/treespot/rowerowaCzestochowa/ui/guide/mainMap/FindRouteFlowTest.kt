/*
 * Drives the find-route panel of a MainMapFeatureActivity built for each test. choose types a
 * query into a point's field, waits for the result row with the given text and clicks it. fields
 * returns the shown EditTexts of the points container, so first and last are the start and the
 * end. One test routes between two searched places and opens the MTB choice. The other sets a
 * point by a map tap, expects an error and closes the panel with back.
 */
package pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.google_engine.GoogleMapView
import pl.norririo.google_engine.tap
import pl.norririo.standin.AppStandIn
import pl.norririo.treespot.rowerowaCzestochowa.R

@RunWith(RobolectricTestRunner::class)
class FindRouteFlowTest {
    private val activity = Robolectric.buildActivity(MainMapFeatureActivity::class.java).setup().get()

    private fun openPanel() {
        activity.findViewById<View>(R.id.main_map_finding_route)!!.performClick()
        waitFor { activity.findViewById<View>(R.id.points_container)?.isShown == true }
    }

    /** Types into the point's field and picks the row of the results that reads [choice]. */
    private fun choose(field: EditText, query: String, choice: String) {
        field.requestFocus()
        field.setText(query)
        val results = activity.findViewById<ViewGroup>(R.id.results_container)!!
        waitFor { results.all(TextView::class.java).any { it.text == choice } }
        results.all(TextView::class.java).first { it.text == choice }.performClick()
        // Runs what the click posted to the main thread before the next step reads the panel.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun fields() = activity.findViewById<View>(R.id.points_container)!!.all(EditText::class.java).filter { it.isShown }

    private fun status() = activity.findViewById<TextView>(R.id.status_text)!!

    @Test
    fun twoSearchedPlacesGiveARouteWithItsTypesAndReadyOpensTheChosenType() {
        openPanel()
        choose(fields().first(), "jasna", "Jasna Góra")
        choose(fields().last(), "zamek olsztyn", "Zamek w Olsztynie")
        waitFor { activity.findViewById<View>(R.id.ready_button)!!.isShown }
        val types = activity.findViewById<ViewGroup>(R.id.navigation_types)!!.all(TextView::class.java).map { it.text.toString() }
        // There must be more than one type row, and every row must show a distance in km.
        assertTrue(types.size > 1 && types.all { "km" in it })
        val mtb = types.single { "MTB" in it }
        activity.findViewById<ViewGroup>(R.id.navigation_types)!!.all(TextView::class.java).single { it.text == mtb }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.ready_button)!!.performClick()
        waitFor { activity.findViewById<TextView>(R.id.route_name)?.text?.isNotEmpty() == true }
        // The opened route's length text must appear inside the chosen MTB row's text, which ties
        // the sheet to the chosen type.
        assertTrue(activity.findViewById<TextView>(R.id.length_value)!!.text.toString() in mtb)
    }

    @Test
    fun aTapOnTheEmptyMapSetsTheWaitingPointOneFarFromTheTrailsGetsAnErrorAndBackClosesThePanel() {
        openPanel()
        // An empty query still lists the select-on-map choice, and picking it leaves the first
        // point waiting for a tap.
        choose(fields().first(), "", activity.getString(R.string.find_route_select_on_map))
        // Tapping the only map view at (20, 20) must replace the first field's prompt with some
        // other text.
        activity.window.decorView.all(GoogleMapView::class.java).single().tap(20, 20)
        waitFor { fields().first().text.toString() != activity.getString(R.string.find_route_select_on_map) }

        choose(fields().last(), "jasna", "Jasna Góra")
        waitFor { status().isShown && !activity.findViewById<View>(R.id.status_progress)!!.isShown }
        assertEquals(activity.getString(R.string.error_occurred), status().text.toString())
        assertFalse(activity.findViewById<View>(R.id.ready_button)!!.isShown)

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.findViewById<View>(R.id.points_container)?.isShown != true }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppStandIn.server }
    }
}
