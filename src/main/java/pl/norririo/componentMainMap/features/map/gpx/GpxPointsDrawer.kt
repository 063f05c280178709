/*
 * Draws route segments on a Google Map as wide, faint blue, round-capped lines, one polyline per
 * segment. Each call removes the previously drawn lines before drawing the new set and then
 * installs a click listener on the map.
 */
package pl.norririo.componentMainMap.features.map.gpx

import android.graphics.Color
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import pl.norririo.google_engine.GoogleMapView
import pl.norririo.google_engine.extensions.toGoogleLatLng
import pl.norririo.library.view_utils_library.color.IntegerColor
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment

class GpxPointsDrawer(private val mapView: GoogleMapView) {

    private var gpxPolylines: MutableList<Polyline> = mutableListOf()
    private var lastGpxPolylinesSize: Int = 0

    /**
     * Each inner list is one route made of segments, and every segment gets its own line; for
     * example, 2 routes of 3 segments give 6 lines.
     */
    fun draw(points: List<List<RouteSegment>>) {
        if (lastGpxPolylinesSize != 0) {
            val pointsCount = points.sumOf { trace -> trace.size }

            if (lastGpxPolylinesSize == pointsCount) return
        }

        mapView.postOnGoogleMap { engine ->
            gpxPolylines.forEach { it.remove() }
            gpxPolylines.clear()

            points.forEach { route: List<RouteSegment> ->
                route.forEach {
                    val traceOptions = PolylineOptions().apply {
                        addAll(it.rawPoints.map { it.toGoogleLatLng() })
                        width(18f)
                        color(IntegerColor(Color.BLUE).applyAlpha(50).colorValue)
                        startCap(RoundCap())
                        endCap(RoundCap())
                        // A z-index of 10 draws these lines above map shapes with a lower z-index.
                        zIndex(10f)
                    }

                    gpxPolylines.add(engine.addPolyline(traceOptions))
                }
            }


            // The map holds one polyline click listener, so each draw replaces the previous one.
            engine.setOnPolylineClickListener {
                println("Dev polyline click")
            }
        }
    }
}
