package pl.norririo.map_engine.clustering.renderer

import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.icon.IconGenerator
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions

/**
 * Puts one marker per cluster on the map, replacing the markers of the last rendering.
 */
class DefaultClusterRenderer<T, I>(
    private val mapView: AndroidMapView,
    private val iconGenerator: IconGenerator<T, I>,
) {
    private var anchor = AnchorType.BOTTOM_CENTER
    private var markers: Map<Marker, Cluster<T>> = emptyMap()
    private var generation = 0

    fun setDefault(anchor: AnchorType) {
        this.anchor = anchor
    }

    /**
     * Icons are made first; a rendering overtaken by a newer one while making them is dropped.
     */
    internal suspend fun render(clusters: List<Cluster<T>>) {
        val current = ++generation
        val icons = clusters.map {
            if (it.size == 1) iconGenerator.getClusterItemIcon(it.items.first()) else iconGenerator.getClusterIcon(it)
        }
        @Suppress("UNCHECKED_CAST")
        val engine = mapView.waitForEngine() as MapEngine<I>
        if (current != generation) return
        markers.keys.forEach(engine::removeMarker)
        markers = clusters.zip(icons).associate { (cluster, icon) ->
            engine.addMarker(MarkerOptions(cluster.position, icon, anchor)) to cluster
        }
    }

    internal fun clusterOf(marker: Marker) = markers[marker]
}
