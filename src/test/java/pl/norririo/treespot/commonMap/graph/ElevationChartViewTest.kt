/*
 * Checks how ElevationChartView sets the top of its left axis from a drawn profile. The helper
 * turns a list of altitudes into points spaced 0.001 degrees apart northward along one meridian.
 */
package pl.norririo.treespot.commonMap.graph

import android.app.Application
import android.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.rowerowaCzestochowa.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ElevationChartViewTest {
    private val chart = ElevationChartView(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Treespot),
        Robolectric.buildAttributeSet().build(),
    )

    private fun draw(vararg altitudes: Double) =
        chart.draw(altitudes.mapIndexed { i, altitude -> LatLngAlt(50.8 + i * 0.001, 19.1, altitude) })

    @Test
    fun theAxisTopIsAQuarterAboveTheHighestPointOnlyWhenTheClimbExceeds100Metres() {
        // The climb from 200 to 400 is 200 m, above 100, so the top is 400 plus a quarter of 400,
        // which gives 500.
        draw(200.0, 400.0, 350.0)
        assertEquals(500f, chart.axisLeft.axisMaximum)

        // A 60-metre climb gets no quarter margin; 260 times 1.25 would be 325, but 300 is
        // expected.
        draw(200.0, 260.0, 230.0)
        assertEquals(300f, chart.axisLeft.axisMaximum)
        // Redrawing replaces the earlier data: there is one set with one value per point.
        assertEquals(1, chart.lineData!!.dataSetCount)
        assertEquals(3, chart.lineData!!.getDataSetByIndex(0).values.size)
    }
}
