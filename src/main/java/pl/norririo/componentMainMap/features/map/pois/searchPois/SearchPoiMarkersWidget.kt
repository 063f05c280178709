package pl.norririo.componentMainMap.features.map.pois.searchPois

import android.content.Context
import android.graphics.Bitmap
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.android_map_engine.clustering.ClusterIconStyle
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.Widget
import pl.norririo.componentMainMap.features.map.MainMapViewModel
import pl.norririo.componentMainMap.features.map.mapRoute.MapRoutePoiClusterIconGenerator
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloud
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudActionHandler
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiOnCloud
import pl.norririo.componentMainMap.features.map.shared.animateSequenceToPositionWithDefaultSettings
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.map_engine.clustering.ClusterGroupTag
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions

/** The chosen search result's marker; a tap on it opens its cloud again. */
class SearchPoiMarkersWidget(
    private val mapView: AndroidMapView,
    context: Context,
    private val model: SearchPoiMarkersWidgetModel,
    private val mapViewModel: MainMapViewModel,
    cloudActionHandler: MapRoutePoiCloudActionHandler,
) : Widget<SearchPoiMarkersState, SearchPoiMarkersResult, SearchPoiMarkersEvent>(model) {
    private val iconGenerator = MapRoutePoiClusterIconGenerator(context, ClusterIconStyle.default)
    private val cloud = MapRoutePoiCloud(mapView, ClusterGroupTag("searchPois"), cloudActionHandler)
    private var shown: Pair<MapRoutePoi, Marker>? = null

    init {
        mapView.postOnMap { engine ->
            engine.addOnMarkerClickListener { marker ->
                shown?.takeIf { it.second == marker }?.let { model.showResult(it.first) } != null
            }
        }
    }

    override suspend fun SearchPoiMarkersState.renderState() {
        if (poi != shown?.first) {
            val engine = mapView.waitForEngine()
            shown?.let { engine.removeMarker(it.second) }
            shown = poi?.let { it to engine.addMarker(MarkerOptions(it.position, iconGenerator.getClusterItemIcon(it))) }
            poi?.let { mapViewModel.updateCamera(animateSequenceToPositionWithDefaultSettings(it.position)) }
        }
        val marker = shown?.second
        if (poi != null && marker != null && cloudVisible) {
            cloud.showCloud(MapRoutePoiOnCloud(poi, forMapRoutePreview = false, canRequestDetail = true), marker)
        } else {
            cloud.hideCurrentCloud()
        }
    }
}
