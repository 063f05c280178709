/*
 * Trip data as TripRepository builds it, with units held as Distance and Duration; difficulty is
 * null when the row has none.
 */
package pl.norririo.treespot.guideCommon.trip

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import kotlin.time.Duration

/**
 * A guide trip; position is its start.
 */
class Trip(
    val id: ItemId,
    val name: String,
    val position: LatLng?,
    val categoryId: Int,
    private val categoryIcon: String,
    val distance: Distance,
    val duration: Duration,
    val difficulty: TripDifficulty?
) {
    /**
     * Looks up the category icon photo at the requested size.
     */
    fun getCategoryPhoto(size: ImageSize): Photo = size.photoOf(categoryIcon)
}
