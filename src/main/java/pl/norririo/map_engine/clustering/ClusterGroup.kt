package pl.norririo.map_engine.clustering

import kotlin.math.abs
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.map_engine.marker.Marker

/**
 * A clustered marker layer. Items closer on screen than [CLUSTER_DISTANCE_DP] are drawn as one
 * cluster when there are at least minClusterSize of them, else each on its own; clustering is
 * worked out again for the camera of each onCameraIdle. A tap on a cluster zooms to its items, a
 * tap on an item goes to onClusterItemClick.
 */
class ClusterGroup<T : ClusterItem, I>(
    private val mapView: AndroidMapView,
    private val renderer: DefaultClusterRenderer<T, I>,
    val tag: ClusterGroupTag,
) {
    private var minClusterSize = 4
    private var items: List<T> = emptyList()
    var onClusterItemClick: ((T, Marker) -> Unit)? = null

    init {
        mapView.postOnMap { engine ->
            engine.addOnMarkerClickListener { marker ->
                val cluster = renderer.clusterOf(marker) ?: return@addOnMarkerClickListener false
                val listener = onClusterItemClick
                when {
                    cluster.size > 1 -> engine.updateCamera(zoomTo(cluster.items.map { it.position }))
                    listener != null -> listener(cluster.items.first(), marker)
                    else -> return@addOnMarkerClickListener false
                }
                true
            }
        }
    }

    fun setMinClusterSize(size: Int) {
        minClusterSize = size
    }

    suspend fun clusterItems(items: List<T>) {
        this.items = items
        onCameraIdle()
    }

    suspend fun onCameraIdle() {
        val engine = mapView.waitForEngine()
        val distance = CLUSTER_DISTANCE_DP * mapView.resources.displayMetrics.density
        renderer.render(cluster(items, distance, minClusterSize) { engine.toScreenLocation(it).let { p -> p.x to p.y } })
    }

    private fun zoomTo(points: List<LatLng>): CameraPositionUpdate {
        val padding = (CLUSTER_DISTANCE_DP * mapView.resources.displayMetrics.density).toInt()
        return CameraPositionUpdate.ToPointListCustomPadding(points, padding, padding, padding, padding, animate = true)
    }

    companion object {
        const val CLUSTER_DISTANCE_DP = 50

        /**
         * Greedy grouping: each item not yet taken gathers the free items within [distance] pixels
         * of it on both axes.
         */
        internal fun <T : ClusterItem> cluster(
            items: List<T>,
            distance: Float,
            minClusterSize: Int,
            screen: (LatLng) -> Pair<Int, Int>,
        ): List<Cluster<T>> {
            val free = items.map { it to screen(it.position) }.toMutableList()
            val clusters = mutableListOf<Cluster<T>>()
            while (free.isNotEmpty()) {
                val (x, y) = free.first().second
                val near = free.filter { (_, p) -> abs(p.first - x) <= distance && abs(p.second - y) <= distance }
                free.removeAll(near)
                val nearItems = near.map { it.first }
                if (nearItems.size >= minClusterSize && nearItems.size > 1) {
                    val centre = LatLng(nearItems.map { it.position.latitude }.average(), nearItems.map { it.position.longitude }.average())
                    clusters += Cluster(centre, nearItems)
                } else {
                    nearItems.forEach { clusters += Cluster(it.position, listOf(it)) }
                }
            }
            return clusters
        }
    }
}
