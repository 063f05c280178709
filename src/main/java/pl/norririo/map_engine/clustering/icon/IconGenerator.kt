package pl.norririo.map_engine.clustering.icon

import pl.norririo.map_engine.clustering.Cluster

/**
 * Icons of a cluster group: one for a cluster of several items and one for a single item.
 */
abstract class IconGenerator<T, I> {
    abstract suspend fun getClusterIcon(cluster: Cluster<T>): I

    abstract suspend fun getClusterItemIcon(item: T): I
}
