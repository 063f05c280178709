package pl.norririo.componentMainMap.features.map.pois.guidePois

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.android_map_engine.clustering.ClusterIconStyle
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.Widget
import pl.norririo.componentMainMap.features.map.MainMapViewModel
import pl.norririo.componentMainMap.features.map.mapRoute.MapRoutePoiClusterIconGenerator
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloud
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudActionHandler
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiOnCloud
import pl.norririo.componentMainMap.features.map.pois.PoiFactory
import pl.norririo.componentMainMap.features.map.shared.animateSequenceToPositionWithDefaultSettings
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.map_engine.clustering.ClusterGroup
import pl.norririo.map_engine.clustering.ClusterGroupTag
import pl.norririo.map_engine.clustering.renderer.DefaultClusterRenderer

/** Places and events as clustered markers; the selected one shows its cloud. */
class PoiMarkersWidget(
    private val mapView: AndroidMapView,
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val mapViewModel: MainMapViewModel,
    private val model: PoiMarkersWidgetModel,
    cloudActionHandler: MapRoutePoiCloudActionHandler,
) : Widget<PoiMarkersState, PoiMarkersResult, PoiMarkersEvent>(model) {
    private val tag = ClusterGroupTag("guidePois")
    private val renderer = DefaultClusterRenderer<MapRoutePoi, Bitmap>(
        mapView,
        MapRoutePoiClusterIconGenerator(context, ClusterIconStyle.default)
    )
    private val clusterGroup = ClusterGroup(mapView, renderer, tag)
    private val cloud = MapRoutePoiCloud(mapView, tag, cloudActionHandler)
    private var shownItems: List<Any>? = null

    init {
        clusterGroup.onClusterItemClick = { poi, marker -> model.guideItemClicked(poi, marker) }
        mapView.postOnMap { engine ->
            engine.addOnMapIdleListener { lifecycleOwner.lifecycleScope.launch { clusterGroup.onCameraIdle() } }
        }
    }

    override suspend fun resolveEvent(event: PoiMarkersEvent) {
        if (event is PoiMarkersEvent.GuideItemSelected) {
            mapViewModel.updateCamera(animateSequenceToPositionWithDefaultSettings(event.poi.position))
        }
    }

    override suspend fun PoiMarkersState.renderState() {
        val items = placePois + eventPois
        if (items != shownItems) {
            shownItems = items
            clusterGroup.clusterItems(items.map { PoiFactory.from(it, tag.tag) })
        }
        val poi = selectedPoi
        val marker = selectedMarker
        if (poi != null && marker != null) {
            cloud.showCloud(MapRoutePoiOnCloud(poi, forMapRoutePreview = false, canRequestDetail = true), marker)
        } else {
            cloud.hideCurrentCloud()
        }
    }
}
