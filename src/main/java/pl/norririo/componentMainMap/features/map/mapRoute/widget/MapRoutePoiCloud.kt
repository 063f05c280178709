/*
 * Shows an info cloud above a map marker for a route POI, using a single cloud group that is
 * created in the map's cloud container from the guide item layout under the cluster group tag.
 * showCloud first displays the group at the marker, then binds the POI into its views. Binding
 * wires each button to send a MapRoutePoiCloudAction to the handler. The same group and binding
 * serve every POI, so each bind rewrites the views left by the previous one.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.android_map_engine.cloud.CloudBinder
import pl.norririo.android_map_engine.cloud.CloudContainer
import pl.norririo.android_map_engine.cloud.CloudGroup
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.ViewCloudGuideItemBinding
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.map_engine.clustering.ClusterGroupTag
import pl.norririo.map_engine.marker.Marker

class MapRoutePoiCloud(
    mapView: AndroidMapView,
    tag: ClusterGroupTag,
    val handler: MapRoutePoiCloudActionHandler,
) {
    private val cloudContainer: CloudContainer = mapView.cloudContainer
    private val cloudGroup = cloudContainer.createCloudGroup(
        R.layout.view_cloud_guide_item,
        tag.tag
    )
    /**
     * Bound once to the group's container view; the binder below writes into these same views on
     * every show.
     */
    private val binding = ViewCloudGuideItemBinding.bind(cloudGroup.containerView)
    private val binder = object : CloudBinder<MapRoutePoiOnCloud> {
        override fun bind(entity: MapRoutePoiOnCloud, cloudGroup: CloudGroup) {
            val poi = entity.poi
            binding.name.text = poi.name
            binding.image.setVisibilityBoolean(poi.hasPhoto)
            // Visibility follows hasPhoto, while loading runs only when photo is non-null.
            poi.photo?.load(binding.image)?.loadInto(binding.image)
            binding.weatherButton.onClick {
                handler.handle(MapRoutePoiCloudAction.ShowWeather(poi.position))
            }
            binding.navigateButton.onClick {
                handler.handle(MapRoutePoiCloudAction.StartRouteFindingWith(poi))
            }
            binding.googleMapsButton.onClick {
                handler.handle(MapRoutePoiCloudAction.FindRouteWithGoogleMaps(poi.position))
            }
            binding.findRouteAddStopButton.onClick {
                handler.handle(MapRoutePoiCloudAction.AddToFindRouteSketch(poi))
            }
            binding.root.onClick {
                // Taps on the cloud body send More only when the entity allows detail, and the
                // more button's visibility follows the same flag.
                if (entity.canRequestDetail) {
                    handler.handle(MapRoutePoiCloudAction.More(poi))
                }
            }
            binding.moreButton.setVisibilityBoolean(entity.canRequestDetail)
        }
    }

    fun showCloud(
        wayPoint: MapRoutePoiOnCloud,
        marker: Marker,
    ) {
        // The group is shown at the marker before its views are filled.
        cloudContainer.showCloud(cloudGroup, marker)
        binder.bind(wayPoint, cloudGroup)
    }

    fun showCloud(
        poi: MapRoutePoi,
        marker: Marker
    ) {
        // The POI-only overload builds a preview entity with canRequestDetail false, so the more
        // button is hidden and taps on the body do nothing.
        showCloud(
            wayPoint = MapRoutePoiOnCloud(
                poi = poi,
                forMapRoutePreview = true,
                canRequestDetail = false
            ), marker
        )
    }

    fun hideCurrentCloud() {
        cloudContainer.hideCloud(cloudGroup)
    }

    /**
     * Reports whether this cloud group is currently shown in the container.
     */
    fun isCloudVisible() = cloudContainer.isCloudVisible(cloudGroup)
}
