/*
 * Plots altitude against cumulative distance along a route, using the axis styling set up by
 * RouteChart. draw stores the points and walks them in order, adding the distance between each
 * point and the one before it, to build ElevationInterval values. renderElevationChart turns those
 * values into chart entries and sets the top of the left axis. On the first call it creates a
 * styled data set; on later calls it replaces the values of the existing first data set.
 */
package pl.norririo.treespot.commonMap.graph

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import kotlin.math.abs

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.meters
import pl.norririo.library.view_utils_library.loadColorAttr
import pl.norririo.treespot.commonMap.R

class ElevationChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    RouteChart(context, attrs) {
    private var points: List<LatLngAlt> = listOf()

    fun draw(points: List<LatLngAlt>) {
        this.points = points
        var totalDistance = 0.0.meters
        val elevationList = points.mapIndexed { index, latLngAlt ->
            if (index > 0) totalDistance += (points[index - 1].distanceToPoint(latLngAlt))
            ElevationInterval(latLngAlt.altitude, totalDistance)
        }
        renderElevationChart(elevationList)
    }

    private fun renderElevationChart(elevationList: List<ElevationInterval>) {
        val chartData = elevationList.map {
            Entry(it.totalDistance.inMeters.toFloat(), it.elevation.toFloat())
        }

        // An empty list gives 0.0 for both bounds, so the axis maximum becomes 100.
        val minElevation = elevationList.map { it.elevation }.minOrNull() ?: 0.0
        val maxElevation = elevationList.map { it.elevation }.maxOrNull() ?: 0.0
        // With elevations 200 to 350 the spread of 150 exceeds 100, so the maximum is 437.5; with
        // 200 to 250 it is 300, which leaves at least 100 m above the minimum.
        val maxAxeValue =
            if (abs(maxElevation - minElevation) > 100.0) {
                (maxElevation * 1.25f)
            } else {
                minElevation + 100.0
            }
        axisLeft.axisMaximum = maxAxeValue.toFloat()

        // Updating in place keeps the styling from createChartData and relies on data set 0 being
        // the LineDataSet made there.
        if (data != null && lineData!!.dataSetCount > 0) {
            loadChartInfo(this, chartData)
        } else {
            createChartData(this, "Height", chartData)
        }
    }

    private fun createChartData(chart: LineChart, labelName: String, values: List<Entry>) {
        val data = LineDataSet(values, labelName).apply {
            lineWidth = 2f
            setDrawFilled(true)
            fillDrawable = ContextCompat.getDrawable(context, R.drawable.white_to_primary_gradient)
            setDrawValues(false)
            setDrawIcons(false)
            setDrawCircles(false)
            color = context.loadColorAttr(R.attr.colorPrimary)
            mode = LineDataSet.Mode.CUBIC_BEZIER
        }
        chart.data = LineData(data)
        chart.invalidate()
    }

    private fun loadChartInfo(chart: LineChart, values: List<Entry>) {
        val dataset = chart.lineData!!.getDataSetByIndex(0) as LineDataSet
        dataset.values = values
        // Notifies the data set, then the LineData, then the chart, so that min/max values and
        // axes are recomputed before the redraw.
        dataset.notifyDataSetChanged()
        chart.data.notifyDataChanged()
        chart.notifyDataSetChanged()
        chart.invalidate()
    }
}
