/*
 * Holds a guide place: the positionable base fields plus its HTML description, an optional address
 * and an optional web address. AppPlaceRepository builds it from one database row.
 */
package pl.norririo.treespot.commonModel.model.place

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Www

class AppPlace(
    id: ItemId,
    name: String,
    position: LatLng,
    categoryId: Int,
    categoryIcon: String,
    photos: List<Photo>,
    val description: HtmlDescription,
    val address: String?,
    val www: Www?
) : BasePositionableItem(id, name, position, categoryId, categoryIcon, photos)
