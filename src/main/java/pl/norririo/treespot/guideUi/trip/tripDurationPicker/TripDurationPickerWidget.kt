/*
 * The duration counterpart of the distance widget. The TripDuration representation's minutes feed
 * the picker, and the label formats each end as a Duration in minutes.
 */
package pl.norririo.treespot.guideUi.trip.tripDurationPicker

import android.widget.TextView
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.ProgressRangePicker
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.RangePickerWidget
import kotlin.time.Duration.Companion.minutes

/**
 * Passes min, max, from and to in that order to RangePickerWidget, which sets the picker's bounds
 * and wires the label.
 */
class TripDurationPickerWidget(
    picker: ProgressRangePicker,
    label: TextView,
    representation: ModifierViewRepresentation.TripDuration
) : RangePickerWidget(
    picker, label, representation.minMinutes, representation.maxMinutes, representation.fromMinutes,
    representation.toMinutes, R.string.filter_duration, { it.minutes.toStringMinute() }
) {
    // Read fresh on every access: a picker at 30..90 gives TripDuration(30, 90).
    override val itemModifier: ItemModifier
        get() = ItemModifier.TripDuration(picker.from, picker.to)
}
