// Stand-in for MPAndroidChart's chart components (com.github.mikephil.charting, not served here):
// only the members the app calls. LineChart reads them when it draws.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

abstract class ComponentBase {
    var isEnabled = true
    var textColor = Color.BLACK
}

/**
 * The legend is not drawn by the stand-in chart.
 */
class Legend : ComponentBase()

/**
 * Drawn at the bottom right of the chart when not empty.
 */
class Description : ComponentBase() {
    var text = ""
}

abstract class AxisBase : ComponentBase() {
    /**
     * Decimals of the labels.
     */
    @JvmField
    var mDecimals = 0
    var valueFormatter: ValueFormatter = object : ValueFormatter() {}

    /**
     * NaN: from the data.
     */
    var axisMaximum = Float.NaN
    var labelCount = 6
        private set
    var isForceLabelsEnabled = false
        private set
    var isDrawGridLinesEnabled = true
        private set
    var isDrawAxisLineEnabled = true
        private set
    var isDrawLabelsEnabled = true
        private set

    fun setLabelCount(count: Int, force: Boolean) {
        labelCount = count
        isForceLabelsEnabled = force
    }

    fun setDrawGridLines(enabled: Boolean) { isDrawGridLinesEnabled = enabled }
    fun setDrawAxisLine(enabled: Boolean) { isDrawAxisLineEnabled = enabled }
    fun setDrawLabels(enabled: Boolean) { isDrawLabelsEnabled = enabled }
}

class YAxis : AxisBase() {
    /**
     * The stand-in draws no zero line.
     */
    fun setDrawZeroLine(enabled: Boolean) = Unit
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
}
