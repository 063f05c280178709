package pl.norririo.componentMainMap.features.map.pois

import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.BasePositionableItem

object PoiFactory {
    fun from(item: BasePositionableItem, tag: String): MapRoutePoi = MapRoutePoi(
        identifier = MapRoutePoi.Id.TreespotItem(item.id),
        name = item.name,
        position = item.position,
        photo = item.photos.firstOrNull(),
        categoryPhoto = item.getCategoryPhoto(ImageSize.MEDIUM),
        markerPhoto = item.getCategoryPhoto(ImageSize.SMALL),
    )
}
