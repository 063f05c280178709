/*
 * Draws navigation data on the map as a black polyline for the trace and clustered icons for the
 * landmarks. Each render waits for the map engine, then changes the polyline only when the trace
 * differs from the last one drawn. It then hands the landmarks to the cluster group. Separately, a
 * map-idle listener re-clusters after the camera stops moving. The fields lastTrace and
 * lastPolyline carry state from one render to the next.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.android_map_engine.clustering.ClusterIconStyle
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.Widget
import pl.norririo.componentMainMap.features.map.navigation.landmarkOnMap.LandmarkIconGenerator
import pl.norririo.componentMainMap.features.map.navigation.landmarkOnMap.LandmarkOnMap
import pl.norririo.componentMainMap.features.map.navigation.viewData.MainMapNavigationViewResult
import pl.norririo.componentMainMap.features.map.navigation.viewData.MainMapNavigationViewState
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.clustering.ClusterGroup
import pl.norririo.map_engine.clustering.ClusterGroupTag
import pl.norririo.map_engine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions

class MainMapNavigationWidget(
    private val mapView: AndroidMapView,
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
    model: MainMapNavigationWidgetViewModel,
) :
    Widget<MainMapNavigationViewState, MainMapNavigationViewResult, Any>(model) {
    /**
     * Coroutines launched here are tied to the given lifecycle owner.
     */
    internal val scope = lifecycleOwner.lifecycleScope

    /**
     * The polyline is removed before a new one is added, so this widget keeps at most one trace
     * polyline on the map.
     */
    private var lastPolyline: Polyline? = null

    private val renderer = DefaultClusterRenderer<LandmarkOnMap, Bitmap>(
        mapView,
        LandmarkIconGenerator(context, ClusterIconStyle.default)
    )
    private val groupTag = ClusterGroupTag("navigationLandmark")
    internal val clusterGroup =
        ClusterGroup<LandmarkOnMap, Bitmap>(mapView, renderer, groupTag)

    init {
        renderer.setDefault(AnchorType.CENTERED)
        clusterGroup.setMinClusterSize(200)
        // Re-cluster landmarks whenever the camera stops moving
        scope.launchWhenCreated {
            // waitForEngine suspends until the engine is ready, so the listener is only registered
            // once an engine exists.
            mapView.waitForEngine().addOnMapIdleListener {
                scope.launchWhenCreated {
                    try {
                        // Failures are printed instead of thrown, so a failed re-cluster does not
                        // escape the launched coroutine.
                        clusterGroup.onCameraIdle()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }


    override suspend fun MainMapNavigationViewState.renderState() {
        mapView.waitForEngine().apply {
            // List equality compares elements, so a new list holding the same points does not
            // redraw. For example, emitting one trace twice makes the second render only
            // re-cluster.
            if (lastTrace != this@renderState.trace) {
                lastTrace = this@renderState.trace
                lastPolyline?.let { removePolyline(it) }
                lastPolyline = addPolyline(this@renderState.trace.asPolylineOptions())
            }
            // This runs on every render, even when the trace is unchanged. Each landmark is
            // wrapped before it is clustered.
            clusterGroup.clusterItems(this@renderState.landmarks.map { LandmarkOnMap(it) })
        }


    }

    /**
     * Starts empty, so the first non-empty trace is drawn. An empty first trace equals this value,
     * so no polyline is added for it.
     */
    private var lastTrace: List<LatLng> = emptyList()
    private fun List<LatLng>.asPolylineOptions(): PolylineOptions {
        val options = PolylineOptions()
        options.addPoints(this)
        options.width = 4f
        options.color = Color.BLACK
        return options
    }
}
