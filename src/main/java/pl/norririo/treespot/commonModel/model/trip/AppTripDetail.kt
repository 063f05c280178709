package pl.norririo.treespot.commonModel.model.trip

import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

/**
 * A guide trip with all it shows in its detail: photos, trace and the places along it.
 */
class AppTripDetail(
    val trip: AppTrip,
    val photos: List<PhotoWithDescription>,
    val tripTrace: RouteTrace,
    val places: List<AppPlace>,
    val description: HtmlDescription
) {
    val name: String get() = trip.name
}
