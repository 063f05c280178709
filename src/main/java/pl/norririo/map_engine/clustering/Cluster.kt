package pl.norririo.map_engine.clustering

import pl.norririo.library.latLngAlt.LatLng

/**
 * What a cluster group can place on the map.
 */
interface ClusterItem {
    val position: LatLng
}

/**
 * Items drawn as one marker at their mean position; a single item is drawn with its own icon.
 */
class Cluster<T>(val position: LatLng, val items: List<T>) {
    val size get() = items.size
}

data class ClusterGroupTag(val tag: String)
