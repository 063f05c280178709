package pl.norririo.treespot.commonMap.graph

import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Locale

/**
 * An axis label with the given number of decimals.
 */
class AxisValueFormatter(private val decimals: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = String.format(Locale.US, "%.${decimals}f", value)
}
