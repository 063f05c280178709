/*
 * Shows and hides a single cloud view on the map at a chosen position, using one cloud group built
 * from a layout and tag. The visibility query and the hide call act on that same group.
 */
package pl.norririo.componentMainMap.features.map.gpx

import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.android_map_engine.cloud.CloudContainer
import pl.norririo.android_map_engine.cloud.CloudGroup
import pl.norririo.componentMainMap.R
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.clustering.ClusterGroupTag

class MapGpxCloud(
    mapView: AndroidMapView,
    tag: ClusterGroupTag

) {
    private val cloudContainer: CloudContainer = mapView.cloudContainer

    /**
     * The group is built once at construction; the offset is minus four fifths of the marker icon
     * height in integer math, so a 50 px icon gives -40 and a null marker gives 0.
     */
    private val cloudGroup: CloudGroup =
        cloudContainer.createCloudGroup(R.layout.view_cloud_gpx, tag.tag) { marker ->
            -((marker?.iconHeight ?: 0) * 4 / 5)
        }

    fun showCloud(position: LatLng) {
        cloudContainer.showCloud(
            cloudGroup = cloudGroup,
            latLng = position,
        )
    }

    fun hideCurrentCloud() {
        cloudContainer.hideCloud(cloudGroup)
    }

    fun isCloudVisible() = cloudContainer.isCloudVisible(cloudGroup)
}
