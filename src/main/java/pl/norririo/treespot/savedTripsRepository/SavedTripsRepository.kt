/*
 * Persists whole routes in a local SQLite table by flattening each RouteInformation into a
 * serializable SavedRoute, stored as JSON text with a save timestamp. Reads go the other way:
 * query runs on the IO dispatcher, decodes each row's JSON and rebuilds the route through toRoute.
 * Photos travel as prefixed strings through photoCode and photoOf, which must stay inverse to each
 * other.
 */
package pl.norririo.treespot.savedTripsRepository

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.bikeRoutingSdk.attributes.Predictions
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributes
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.TraceSegment
import pl.norririo.treespot.commonModel.model.poi.RoutePoi
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import java.io.File
import java.util.UUID
import kotlin.time.Duration.Companion.seconds

/**
 * The routes the user saved, in the device's SQLite database saved_trips.db (one JSON row per
 * route, by uuid). A route saved with an empty uuid gets a new one; saving a uuid again replaces it.
 */
class SavedTripsRepository(context: Context) {

    /**
     * Database version 1 with a no-op onUpgrade, so raising the version alone leaves an existing
     * table unchanged.
     */
    private val database = object : SQLiteOpenHelper(context, "saved_trips.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) =
            db.execSQL("CREATE TABLE saved_route (uuid TEXT PRIMARY KEY, json TEXT NOT NULL, saved_at INTEGER NOT NULL)")

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    /**
     * Runs on the IO dispatcher; the identifier must be RouteIdentity.UUID or the cast throws
     * ClassCastException.
     */
    suspend fun addFullRoute(route: RouteInformation) = withContext(DispatcherProvider.IO) {
        val identity = route.identifier as RouteIdentity.UUID
        // Each trace point is stored as [latitude, longitude, altitude], the order toRoute reads
        // back; duration keeps whole seconds only, e.g. 90.7 s is saved as 90.
        val saved = SavedRoute(
            identity.uuid.ifEmpty { UUID.randomUUID().toString() },
            identity.name,
            route.photo?.let(::photoCode),
            route.description,
            route.trace.segments.map { segment -> segment.points.map { listOf(it.latitude, it.longitude, it.altitude) } },
            route.attributes.distance.inMeters,
            route.attributes.duration.inWholeSeconds,
            route.attributes.ascend.inMeters,
            route.attributes.descend.inMeters,
            route.predictions,
            route.pois.map { SavedPoi(it.name, photoCode(it.photo), it.position.latitude, it.position.longitude) }
        )
        // CONFLICT_REPLACE deletes the old row and inserts the new one, so saving a uuid again
        // also gives it a fresh saved_at and moves it to the front of getFullRoutes.
        database.writableDatabase.insertWithOnConflict("saved_route", null, ContentValues().apply {
            put("uuid", saved.uuid)
            put("json", Serialization.commonJson.encodeToString(SavedRoute.serializer(), saved))
            put("saved_at", System.currentTimeMillis())
        }, SQLiteDatabase.CONFLICT_REPLACE)
        // Makes the block, and so addFullRoute, return Unit rather than the row id from
        // insertWithOnConflict.
        Unit
    }

    /**
     * Null when no row has that uuid; uuid is the primary key, so there is at most one.
     */
    suspend fun getFullRoute(uuid: String): RouteInformation? = query("SELECT json FROM saved_route WHERE uuid = ?", uuid).firstOrNull()

    /** All saved routes, the latest first. */
    suspend fun getFullRoutes(): List<RouteInformation> = query("SELECT json FROM saved_route ORDER BY saved_at DESC")

    /**
     * Args are bound to the ? placeholders rather than spliced into the SQL. use closes the cursor
     * even if decoding throws, and one malformed row makes the whole query throw.
     */
    private suspend fun query(sql: String, vararg args: String) = withContext(DispatcherProvider.IO) {
        database.readableDatabase.rawQuery(sql, args).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }
                .map { Serialization.commonJson.decodeFromString(SavedRoute.serializer(), it).toRoute() }
                .toList()
        }
    }

    /**
     * Storage form of a route; renaming or removing a field changes the JSON shape and can stop
     * rows saved earlier from decoding.
     */
    @Serializable
    private class SavedRoute(
        val uuid: String,
        val name: String,
        val photo: String?,
        val description: String,
        val segments: List<List<List<Double>>>,
        val distanceMeters: Double,
        val durationSeconds: Long,
        val ascendMeters: Double,
        val descendMeters: Double,
        val predictions: Predictions,
        val pois: List<SavedPoi>
    ) {
        fun toRoute(): RouteInformation {
            // Each point list needs at least three numbers; fewer throws
            // IndexOutOfBoundsException.
            val traceSegments = segments.map { points -> TraceSegment(points.map { MapPoint(it[0], it[1], it[2]) }) }
            // The identity's points are all segments' points joined in order.
            val identity = RouteIdentity.UUID(uuid, name, traceSegments.flatMap { it.points })
            return RouteInformation(
                identity = identity,
                photoWithAuthor = photo?.let(::photoOf),
                trace = RouteTrace(identity, traceSegments),
                description = description,
                attributes = RouteAttributes(distanceMeters.meters, durationSeconds.seconds, ascendMeters.meters, descendMeters.meters),
                predictions = predictions,
                pois = pois.map { RoutePoi(it.name, photoOf(it.photo), LatLng(it.latitude, it.longitude)) }
            )
        }
    }

    @Serializable
    private class SavedPoi(val name: String, val photo: String, val latitude: Double, val longitude: Double)

    private companion object {
        /**
         * Prefix plus value, e.g. resource id 42 becomes "res:42" and file /a/b.jpg becomes
         * "file:/a/b.jpg".
         */
        fun photoCode(photo: Photo) = when (photo) {
            is Photo.Url -> "url:${photo.url}"
            is Photo.File -> "file:${photo.file.path}"
            is Photo.Resource -> "res:${photo.resId}"
        }

        fun photoOf(code: String): Photo {
            // Splits at the first colon, so later colons stay in the value: "url:a:b" gives "a:b".
            // Any prefix other than url or file is read as a resource id, and toInt throws if the
            // value is not a number.
            val value = code.substringAfter(':')
            return when (code.substringBefore(':')) {
                "url" -> Photo.Url(value)
                "file" -> Photo.File(File(value))
                else -> Photo.Resource(value.toInt())
            }
        }
    }
}
