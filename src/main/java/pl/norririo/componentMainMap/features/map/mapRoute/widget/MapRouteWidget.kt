package pl.norririo.componentMainMap.features.map.mapRoute.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.android_map_engine.clustering.ClusterIconStyle
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.Widget
import pl.norririo.componentMainMap.engineWrapper.segmentDrawer.StyledSegmentDrawer
import pl.norririo.componentMainMap.features.map.gpx.MapGpxCloud
import pl.norririo.componentMainMap.features.map.mapRoute.MapRoutePoiClusterIconGenerator
import pl.norririo.componentMainMap.features.map.shared.animationSequenceForMapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.clustering.ClusterGroup
import pl.norririo.map_engine.clustering.ClusterGroupTag
import pl.norririo.map_engine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.map_engine.marker.Marker
import pl.norririo.treespot.guideCommon.segment.StyledSegment

/** The shown route: its line, its POIs with the selected one's cloud, and the GPX cloud. */
class MapRouteWidget(
    private val context: Context,
    private val mapView: AndroidMapView,
    lifecycleOwner: LifecycleOwner,
    private val model: MapRouteWidgetModel,
    private val segmentDrawer: StyledSegmentDrawer<Bitmap>,
    cloudActionHandler: MapRoutePoiCloudActionHandler,
) : Widget<MapRouteWidgetState, MapRouteWidgetResult, MapRouteWidgetEvent>(model) {
    private val tag = ClusterGroupTag("mapRoutePois")
    private val renderer = DefaultClusterRenderer<MapRoutePoi, Bitmap>(
        mapView,
        MapRoutePoiClusterIconGenerator(context, ClusterIconStyle.default)
    )
    private val clusterGroup = ClusterGroup(mapView, renderer, tag)
    private val poiCloud = MapRoutePoiCloud(mapView, tag, cloudActionHandler)
    private val gpxCloud = MapGpxCloud(mapView, ClusterGroupTag("gpx"))
    private var shownRoute: MapRoute? = null
    private var selectedMarker: Marker? = null

    init {
        clusterGroup.onClusterItemClick = { poi, marker ->
            selectedMarker = marker
            model.mapRoutePoiSelected(poi)
        }
        mapView.postOnMap { engine ->
            engine.addOnMapIdleListener {
                model.onCameraIdle(engine.visibleBounds)
                lifecycleOwner.lifecycleScope.launch { clusterGroup.onCameraIdle() }
            }
            engine.addOnCameraMoveListener { model.onCameraMove() }
        }
    }

    override suspend fun resolveEvent(event: MapRouteWidgetEvent) {
        if (event is MapRouteWidgetEvent.MapRouteLoaded && event.mapRoute.points.isNotEmpty()) {
            val sequence = context.animationSequenceForMapRoute(event.mapRoute.points)
            mapView.postOnMap { it.updateCamera(sequence) }
        }
    }

    override suspend fun MapRouteWidgetState.renderState() {
        val route = mapRoute
        if (route != shownRoute) {
            shownRoute = route
            segmentDrawer.draw(route?.let { listOf(StyledSegment(0, it.points, emptyMap(), listOf(ROUTE_COLOR), 5f)) })
            clusterGroup.clusterItems(route?.pois.orEmpty())
        }
        val poi = selectedPoi
        val marker = selectedMarker
        if (poi != null && marker != null) poiCloud.showCloud(poi, marker) else poiCloud.hideCurrentCloud()
    }

    fun showGpxCloud(latLng: LatLng) = gpxCloud.showCloud(latLng)

    fun hideGpxCloud() = gpxCloud.hideCurrentCloud()

    private companion object {
        val ROUTE_COLOR = Color.rgb(21, 101, 192)
    }
}
