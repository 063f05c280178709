/*
 * Binds a distance range picker to a TripDistance representation. The label formats each end as
 * meters, and the modifier reads the picker's current range.
 */
package pl.norririo.treespot.guideUi.trip.tripDistancePicker

import android.widget.TextView
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

class TripDistancePickerWidget(
    picker: ProgressRangePicker,
    label: TextView,
    representation: ModifierViewRepresentation.TripDistance
) : RangePickerWidget(
    picker, label, representation.minMeters, representation.maxMeters, representation.fromMeters,
    representation.toMeters, R.string.filter_distance, { it.meters.toString() }
) {
    // Built from the picker on every read, so it reflects the latest drag.
    override val itemModifier: ItemModifier
        get() = ItemModifier.TripDistance(picker.from, picker.to)
}
