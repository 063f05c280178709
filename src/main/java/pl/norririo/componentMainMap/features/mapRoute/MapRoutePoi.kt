package pl.norririo.componentMainMap.features.mapRoute

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.map_engine.clustering.ClusterItem
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * A point of interest along a route: a marker on the map, a row of the POI list, a cloud.
 */
class MapRoutePoi(
    val identifier: Id,
    val name: String,
    override val position: LatLng,
    val photo: Photo?,
    val categoryPhoto: Photo,
    val markerPhoto: Photo,
) : ClusterItem {

    val hasPhoto: Boolean get() = photo != null

    sealed class Id {
        data class TreespotItem(val itemId: ItemId) : Id()
    }
}
