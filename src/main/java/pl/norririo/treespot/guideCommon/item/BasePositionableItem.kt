/*
 * Shared base for guide items placed on the map, holding their identity, name, position, category
 * and photos.
 */
package pl.norririo.treespot.guideCommon.item

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

/**
 * A guide item with a place on the map.
 */
abstract class BasePositionableItem(
    val id: ItemId,
    val name: String,
    val position: LatLng,
    val categoryId: Int,
    private val categoryIcon: String,
    val photos: List<Photo>
) {
    /**
     * Resolves the private icon name to a photo at the requested size.
     */
    fun getCategoryPhoto(size: ImageSize): Photo = size.photoOf(categoryIcon)
}
