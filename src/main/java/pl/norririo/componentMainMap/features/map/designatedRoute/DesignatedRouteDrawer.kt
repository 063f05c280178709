/*
 * Draws a designated route on the map as one black translucent line, and any alternative routes as
 * thinner gray lines. All engine work runs inside postOnMap callbacks, which keep the handles of
 * what they added so that a later call can remove those lines before adding new ones.
 * clearMainTrace removes only the main line and leaves the alternatives in place.
 */
package pl.norririo.componentMainMap.features.map.designatedRoute

import android.graphics.Color
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.view_utils_library.color.IntegerColor
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions

class DesignatedRouteDrawer(private val mapView: AndroidMapView) {

    /**
     * Handle of the main route line now on the map, or null; draw replaces it and clearMainTrace
     * removes it.
     */
    private var lastPolyline: Polyline? = null

    /**
     * Handles of the drawn alternative lines; each redraw removes all of them from the engine and
     * then refills the list.
     */
    private var alternativePolylines: MutableList<Polyline> = mutableListOf()
    private var lastAlternativePolylinesSize: Int = 0

    private var lastTrace: List<LatLng>? = null

    fun draw(trace: List<LatLng>) {
        if (lastTrace == trace) return

        mapView.postOnMap { engine ->
            lastPolyline?.let { lastPolyline ->
                engine.removePolyline(lastPolyline)
            }

            val traceOptions = PolylineOptions().apply {
                addPoints(trace)
                // Width 12 against the alternatives' 8 keeps the main route visibly thicker.
                width = 12f
                color = IntegerColor(Color.BLACK).applyAlpha(180).colorValue
            }

            lastPolyline = engine.addPolyline(traceOptions)
        }
    }

    fun clearMainTrace() {
        mapView.postOnMap { engine ->
            lastPolyline?.let { lastPolyline ->
                engine.removePolyline(lastPolyline)
                // Reset so a second clear finds nothing to remove.
                this@DesignatedRouteDrawer.lastPolyline = null
            }
        }
    }

    fun drawAlternativeRoutes(traces: List<List<LatLng>>) {
        if (lastAlternativePolylinesSize != 0) {
            val points = traces.sumOf { trace -> trace.size }

            if (lastAlternativePolylinesSize == points) return
        }

        mapView.postOnMap { engine ->
            alternativePolylines.forEach { polyline ->
                engine.removePolyline(polyline)
            }
            alternativePolylines.clear()
            traces.forEach { trace ->
                val traceOptions = PolylineOptions().apply {
                    addPoints(trace)
                    width = 8f
                    color = IntegerColor(Color.GRAY).applyAlpha(120).colorValue
                }
                alternativePolylines.add(engine.addPolyline(traceOptions))
            }
        }
    }
}
