/*
 * Drives a range picker, laid out 1020 px wide over values 0 to 1000, with touch-down-then-move
 * pairs. It checks that the end nearer the touch-down follows the move and that onRangeChanged
 * reports the new pair: x 310 reads as 300 and x 710 as 700.
 */
package pl.norririo.treespot.guideUi.trip.tripDistancePicker

import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProgressRangePickerTest {
    @Test
    fun aDragMovesTheNearerEndAndReportsTheRange() {
        val picker = ProgressRangePicker(RuntimeEnvironment.getApplication())
        picker.layout(0, 0, 1020, 30)
        picker.setBounds(0, 1000, 0, 1000)
        var reported = 0 to 0
        picker.onRangeChanged = { from, to -> reported = from to to }

        fun drag(fromX: Float, toX: Float) = listOf(ACTION_DOWN to fromX, ACTION_MOVE to toX).forEach { (action, x) ->
            picker.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 15f, 0))
        }

        drag(15f, 310f)
        assertEquals(300 to 1000, reported)
        drag(1000f, 710f)
        assertEquals(300 to 700, reported)
        // Dragging the lower end from 310 to 900, past the upper end at 700, leaves both ends at
        // 700.
        drag(310f, 900f)
        assertEquals(700 to 700, picker.from to picker.to)
    }
}
