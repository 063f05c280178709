// Stand-in for MPAndroidChart's line data (com.github.mikephil.charting, not served here): only
// the members the app calls. LineChart reads the values when it draws, so the notify calls have
// nothing to recompute.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.drawable.Drawable

open class Entry(var x: Float, var y: Float)

class LineDataSet(var values: List<Entry>, val label: String) {
    enum class Mode { LINEAR, CUBIC_BEZIER }

    var lineWidth = 1f
    var color = Color.rgb(140, 234, 255)
    var mode = Mode.LINEAR
    var fillDrawable: Drawable? = null
    var isDrawFilledEnabled = false
        private set
    var isDrawCirclesEnabled = true
        private set

    fun setDrawFilled(enabled: Boolean) { isDrawFilledEnabled = enabled }
    fun setDrawCircles(enabled: Boolean) { isDrawCirclesEnabled = enabled }

    /**
     * The stand-in draws no value labels or icons at the points.
     */
    fun setDrawValues(enabled: Boolean) = Unit
    fun setDrawIcons(enabled: Boolean) = Unit

    fun notifyDataSetChanged() = Unit
}

class LineData(vararg dataSets: LineDataSet) {
    val dataSets = dataSets.toList()

    val dataSetCount get() = dataSets.size

    fun getDataSetByIndex(index: Int) = dataSets[index]

    fun notifyDataChanged() = Unit
}
