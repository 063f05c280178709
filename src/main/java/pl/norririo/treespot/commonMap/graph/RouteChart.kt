/*
 * A line chart base that configures its look once, in init, so subclasses only need to supply
 * data. The bottom x axis and the left y axis both label raw float values as distances in metres
 * or kilometres. The right axis is kept but draws nothing. Touch, the legend, borders and the grid
 * background are turned off, and the description is emptied, which leaves a static, unlabelled
 * plot.
 */
package pl.norririo.treespot.commonMap.graph

import android.content.Context
import android.util.AttributeSet

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.ValueFormatter

import pl.norririo.library.units.distance.meters
import pl.norririo.library.view_utils_library.loadColorAttr
import pl.norririo.treespot.commonMap.R

open class RouteChart @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    LineChart(context, attrs) {


    init {
        setupXAxis()
        setupAxisRight()
        setupAxisLeft()
        defaultSetup()
    }

    private fun defaultSetup() {
        setDrawBorders(false)
        setDrawGridBackground(false)
        // With touch disabled the chart cannot be panned or zoomed, so the axis range set by
        // subclasses is what the user sees.
        setTouchEnabled(false)
        legend.isEnabled = false
        description.text = ""
    }

    private fun setupAxisLeft() {
        axisLeft.apply {
            axisLeft.valueFormatter = AxisValueFormatter(mDecimals)
            // Passing true forces exactly five labels, evenly spaced from the axis minimum to its
            // maximum.
            setLabelCount(5, true)
            setDrawGridLines(false)
            valueFormatter =
                object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Left axis values are elevations in metres, so they get the same distance
                        // text formatting as the x axis.
                        return value.meters.toStringKmMetres()
                    }
                }
            textColor = context.loadColorAttr(R.attr.colorOnBackground)
        }
    }

    private fun setupAxisRight() {
        axisRight.apply {
            // Every visual element of the right axis is switched off, leaving only the left axis
            // labelled.
            setDrawLabels(false)
            setDrawGridLines(false)
            setDrawZeroLine(false)
            setDrawAxisLine(false)
            textColor = context.loadColorAttr(R.attr.colorOnBackground)
        }

    }

    private fun setupXAxis() {
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            setDrawAxisLine(true)
            valueFormatter =
                object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return value.meters.toStringKmMetres()
                    }
                }
            textColor = context.loadColorAttr(R.attr.colorOnBackground)
        }
    }
}
