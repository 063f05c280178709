package pl.norririo.treespot.guideUi.trip.tripDistancePicker

import android.widget.TextView
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * Binds a range picker and its label (format: a string with the two ends) to a filter range.
 */
abstract class RangePickerWidget(
    protected val picker: ProgressRangePicker,
    label: TextView,
    private val min: Int,
    private val max: Int,
    from: Int,
    to: Int,
    format: Int,
    valueText: (Int) -> String
) {
    init {
        picker.onRangeChanged = { start, end -> label.text = label.context.getString(format, valueText(start), valueText(end)) }
        picker.setBounds(min, max, from, to)
    }

    /** The whole range is chosen, so the filter keeps every item. */
    fun isDefault() = picker.from == min && picker.to == max

    abstract val itemModifier: ItemModifier
}
