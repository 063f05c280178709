package pl.norririo.treespot.commonModel.model.event

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

/**
 * An event held in a place; dates are "YYYY-MM-DD HH:MM".
 */
class AppEvent(
    id: ItemId,
    name: String,
    position: LatLng,
    categoryId: Int,
    categoryIcon: String,
    photos: List<Photo>,
    val description: HtmlDescription,
    val placeId: ItemId?,
    val startDate: String?,
    val endDate: String?
) : BasePositionableItem(id, name, position, categoryId, categoryIcon, photos)
