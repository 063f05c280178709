/*
 * Drives the main map's trip filter end to end. It opens the filter panel, sets the distance
 * range, the kids switch or the categories, then confirms or clears. After each step it reads the
 * ids of the trail segments that the map view model publishes. The helpers wait until a state
 * object is replaced, by reference, so each step is checked only after the view model has emitted
 * its result.
 */
package pl.norririo.componentMainMap.features.filter

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.features.filter.trip.MainMapTripFilterViewModel
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.google_engine.GoogleMapView
import pl.norririo.google_engine.idle
import pl.norririo.google_engine.tapAt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.ProgressRangePicker
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap.MainMapFeatureActivity

@RunWith(RobolectricTestRunner::class)
class MainMapFilterTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own activity and
     * view models.
     */
    private val activity = Robolectric.buildActivity(MainMapFeatureActivity::class.java).setup().get()
    private val map = activity.getViewModel<MainMapAndroidViewModel>()
    private val filter = activity.getViewModel<MainMapTripFilterViewModel>()
    /**
     * The ids of every shipped segment, which the map shows when no filter is set.
     */
    private val all = (1..8).toList()

    private fun waitFor(condition: () -> Boolean) {
        // Polls up to 300 times, running queued main-looper work and sleeping 10 ms each round,
        // and fails the test if the condition never holds.
        repeat(300) { if (condition()) return; idle(); Thread.sleep(10) }
        fail("timed out")
    }

    private fun <T : View> find(id: Int) = activity.findViewById<T>(id)

    private fun open(): ProgressRangePicker {
        val shown = filter.viewStateData.value
        find<View>(R.id.main_map_filter).performClick()
        // Compares with !== so that any newly emitted view state counts, even one equal to the
        // old.
        waitFor { filter.viewStateData.value !== shown }
        return find(R.id.map_trip_range_picker)
    }

    /** Presses the button and returns the ids of the trail segments the map shows after it. */
    private fun press(id: Int): List<Int> {
        val shown = map.model.stateFlow.value.segments
        find<View>(id).performClick()
        // Waits for a new segment list to replace the old one, so the ids read next come from the
        // filter just applied.
        waitFor { map.model.stateFlow.value.segments !== shown }
        return map.model.stateFlow.value.segments.map { it.id }
    }

    /**
     * Takes the category checkboxes in layout order, as the direct children of categories_layout;
     * any child that is not a CheckBox fails the cast.
     */
    private fun categories() = find<LinearLayout>(R.id.categories_layout).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) as CheckBox }
    }

    @Test
    fun confirmedChoicesLeaveTheSegmentsOfTheirTripsAndClearBringsAllBack() {
        waitFor { map.model.stateFlow.value.segments.isNotEmpty() }
        open()
        // Confirming with nothing changed keeps all eight segments.
        assertEquals(all, press(R.id.filter_confirm))

        open().setRange(11000, 12000)
        assertEquals(listOf(1, 2, 7, 8), press(R.id.filter_confirm))
        var picker = open()
        // Reopening the panel shows the range that was confirmed before.
        assertEquals(11000 to 12000, picker.from to picker.to)
        find<View>(R.id.for_kids_switch).performClick()
        // The kids switch narrows the ranged result from 1, 2, 7, 8 down to 2 and 7.
        assertEquals(listOf(2, 7), press(R.id.filter_confirm))

        picker = open()
        assertEquals(true, find<CheckBox>(R.id.for_kids_switch).isChecked)
        // Clear brings every segment back and resets the same picker to its full range, 9160 to
        // 15480, and the kids switch to off.
        assertEquals(all, press(R.id.filter_clear))
        assertEquals(9160 to 15480, picker.from to picker.to)
        assertEquals(false, find<CheckBox>(R.id.for_kids_switch).isChecked)
        // Unticking the top category unticks its children; then only MTB is ticked again.
        categories().let { listOf(it[0], it[4], it[3]) }.forEach { it.performClick() }
        assertEquals(listOf(4, 5, 6), press(R.id.filter_confirm))
        // A tap on a trail of trips 5 and 7 lists only the MTB trip.
        find<GoogleMapView>(R.id.map_view).tapAt(LatLng(50.762, 19.24))
        // The tap opens a list of selected trips on its own schedule, so the test waits until it
        // exists.
        waitFor { map.selectedTrips.stateFlow.value.selectedTrips != null }
        assertEquals(listOf(7), map.selectedTrips.stateFlow.value.selectedTrips!!.trips.map { it.id.rawValue })
        open()
        // After reopening, only the fourth category (index 3) is still ticked, matching the one
        // ticked again above.
        assertEquals(listOf(false, false, false, true, false), categories().map { it.isChecked })
    }
}
