package pl.norririo.treespot.commonModel.model.trip

import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.Trip

/**
 * A guide trip as the app's lists and map show it.
 */
class AppTrip(val trip: Trip) {
    val id: ItemId get() = trip.id
    val name: String get() = trip.name
}
