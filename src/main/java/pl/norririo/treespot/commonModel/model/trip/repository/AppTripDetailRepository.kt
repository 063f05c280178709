/*
 * Assembles the full detail of one guide trip from several sources. getTripDetail takes the trip
 * from AppTripRepository, and reads its description, photos and place order straight from the
 * database. It takes the places from AppPlaceRepository and the trace from TripRepository, then
 * combines them into one AppTripDetail.
 */
package pl.norririo.treespot.commonModel.model.trip.repository

import pl.norririo.framework.treespot_database.TreespotDatabase
import pl.norririo.framework.treespot_database.int
import pl.norririo.framework.treespot_database.string
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.TraceSegment
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.trip.AppTripDetail
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

class AppTripDetailRepository(
    private val database: TreespotDatabase,
    private val tripRepository: AppTripRepository,
    private val trips: TripRepository,
    private val placeRepository: AppPlaceRepository
) {

    suspend fun getTripDetail(tripId: ItemId): AppTripDetail {
        // single throws unless exactly one trip has this id, so an unknown id fails here before
        // any other query runs.
        val trip = tripRepository.getTrips(listOf(ItemModifier.Ids(listOf(tripId)))).single()
        // The description also goes through single, so a trip without its item row throws here.
        val description = database.query("SELECT description FROM item WHERE id = ?", tripId.rawValue) { it.getString(0) }.single()
        // Photos keep the seq order. The file, description and credit columns are each asserted
        // non-null, so a null in any of them throws.
        val photos = database.query("SELECT * FROM item_photo WHERE item_id = ? ORDER BY seq", tripId.rawValue) {
            PhotoWithDescription(
                ImageSize.XLARGE.photoOf(it.string("file")!!),
                PhotoDescription(it.string("description")!!, it.string("credit")!!)
            )
        }
        // placeOrder holds the trip's place ids in seq order. It is used both to fetch the places
        // and to sort them.
        val placeOrder = database.query("SELECT place_id FROM trip_place WHERE trip_id = ? ORDER BY seq", tripId.rawValue) {
            ItemId(it.int("place_id")!!)
        }
        // Sorting by position in placeOrder restores the trip's order. For example, placeOrder [7,
        // 3] with places returned as 3, 7 gives 7, then 3. A place that getPlaces does not return
        // is simply absent.
        val places = placeRepository.getPlaces(listOf(ItemModifier.Ids(placeOrder))).sortedBy { placeOrder.indexOf(it.id) }
        // The whole trace is a single segment, identified by the trip's item id.
        val trace = RouteTrace(RouteIdentity.Item(tripId), listOf(TraceSegment(trips.getTrace(tripId))))
        return AppTripDetail(trip, photos, trace, places, HtmlDescription(description))
    }
}
