/*
 * Reads trips and their traces from the database. getTrips maps each row of a prepared item query
 * through toTrip. getRouteSegments wraps the ordered trace in one RouteSegment.
 */
package pl.norririo.treespot.guideCommon.trip.repository

import android.database.Cursor
import pl.norririo.framework.treespot_database.TreespotDatabase
import pl.norririo.framework.treespot_database.double
import pl.norririo.framework.treespot_database.int
import pl.norririo.framework.treespot_database.string
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.sqlbuilder.SqlQuery
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideCommon.trip.Trip
import kotlin.time.Duration.Companion.minutes

class TripRepository(private val database: TreespotDatabase) {

    /** The trips of an item select (ItemSqlBuilder). */
    suspend fun getTrips(query: SqlQuery): List<Trip> = database.query(query, ::toTrip)

    /** The trip's trace, in order. */
    suspend fun getTrace(tripId: ItemId): List<MapPoint> =
        database.query("SELECT * FROM trip_point WHERE trip_id = ? ORDER BY seq", tripId.rawValue) {
            // A missing altitude defaults to 0.0, while a null lat or lng throws.
            MapPoint(it.double("lat")!!, it.double("lng")!!, it.double("alt") ?: 0.0)
        }

    /** The trace as route segments, as the map draws a GPX trip. */
    suspend fun getRouteSegments(tripId: ItemId): List<RouteSegment> = listOf(RouteSegment(getTrace(tripId)))

    /**
     * Position is built only when lat is non-null, and then lng must be non-null too. A missing
     * distance or duration reads as 0. Difficulty goes through fromInt, which throws for a value
     * outside 1..4; for example, 4 gives VERY_HARD.
     */
    private fun toTrip(cursor: Cursor) = Trip(
        id = ItemId(cursor.int("id")!!),
        name = cursor.string("name")!!,
        position = cursor.double("lat")?.let { LatLng(it, cursor.double("lng")!!) },
        categoryId = cursor.int("category_id")!!,
        categoryIcon = cursor.string("category_icon")!!,
        distance = (cursor.int("distance_m") ?: 0).meters,
        duration = (cursor.int("duration_min") ?: 0).minutes,
        difficulty = cursor.int("difficulty")?.let(TripDifficulty::fromInt)
    )
}
