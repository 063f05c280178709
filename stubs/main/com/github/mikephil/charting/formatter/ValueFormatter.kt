// Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting, not served here):
// only the members the app calls.
package com.github.mikephil.charting.formatter

/**
 * Turns an axis value into its label.
 */
abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}
