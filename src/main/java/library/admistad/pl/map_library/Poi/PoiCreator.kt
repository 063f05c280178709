package library.admistad.pl.map_library.Poi

import android.content.Context
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter
import library.admistad.pl.map_library.Clustering.IconGenerator
import pl.norririo.google_engine.GoogleMapView
import pl.norririo.google_engine.extensions.toGoogleLatLng
import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.ClusterGroup
import pl.norririo.map_engine.clustering.ClusterItem

/**
 * Puts the items on the Google map as markers, grouping those closer than clusterDistanceDp on
 * screen into clusters of at least [MIN_CLUSTER_SIZE], again after every camera move. A tap on a
 * cluster zooms to its items; a tap on an item shows its info window and then goes to
 * onMarkerClick (true keeps the camera where it is).
 */
class PoiCreator<T : ClusterItem>(
    private val mapView: GoogleMapView,
    private val context: Context,
    private val infoAdapter: AbstractClusterInfoAdapter<T>,
    private val clusterDistanceDp: Int,
    private val onInfoWindowClick: (T, Marker) -> Unit,
    private val onMarkerClick: (Marker) -> Boolean,
    private val iconGenerator: IconGenerator<T>,
) {
    private var items: List<T> = emptyList()
    private var markers: Map<Marker, Cluster<T>> = emptyMap()

    init {
        mapView.runOnMap { map ->
            map.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                override fun getInfoWindow(marker: Marker): View? = null
                override fun getInfoContents(marker: Marker): View? = itemOf(marker)?.let(infoAdapter::getInfoContents)
            })
            map.setOnInfoWindowClickListener { marker -> itemOf(marker)?.let { onInfoWindowClick(it, marker) } }
            map.setOnMarkerClickListener { marker -> markerClicked(map, marker) }
        }
        mapView.postOnMap { engine -> engine.addOnMapIdleListener { mapView.runOnMap(::render) } }
    }

    fun setItems(items: List<T>) {
        this.items = items
        mapView.runOnMap(::render)
    }

    private fun itemOf(marker: Marker) = markers[marker]?.items?.singleOrNull()

    private fun markerClicked(map: GoogleMap, marker: Marker): Boolean {
        val cluster = markers[marker] ?: return onMarkerClick(marker)
        if (cluster.size > 1) {
            val bounds = LatLngBounds.builder().apply { cluster.items.forEach { include(it.position.toGoogleLatLng()) } }.build()
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, distancePx().toInt()))
            return true
        }
        marker.showInfoWindow()
        return onMarkerClick(marker)
    }

    private fun render(map: GoogleMap) {
        val projection = map.projection
        val clusters = ClusterGroup.cluster(items, distancePx(), MIN_CLUSTER_SIZE) {
            projection.toScreenLocation(it.toGoogleLatLng()).let { p -> p.x to p.y }
        }
        // Markers of unchanged clusters stay, so an open info window stays open.
        val old = markers.entries.associate { (marker, cluster) -> cluster.items to marker }.toMutableMap()
        markers = clusters.associateBy { cluster -> old.remove(cluster.items) ?: addMarker(map, cluster) }
        old.values.forEach { it.remove() }
    }

    private fun addMarker(map: GoogleMap, cluster: Cluster<T>): Marker {
        val single = cluster.size == 1
        val icon = if (single) iconGenerator.getItemIcon(cluster.items.first()) else iconGenerator.getClusterIcon(cluster)
        return map.addMarker(
            MarkerOptions()
                .position(cluster.position.toGoogleLatLng())
                .icon(BitmapDescriptorFactory.fromBitmap(icon))
                .anchor(0.5f, if (single) 1f else 0.5f)
        )
    }

    private fun distancePx() = clusterDistanceDp * context.resources.displayMetrics.density

    companion object {
        const val MIN_CLUSTER_SIZE = 4
    }
}
