/*
 * Draws the panel's sketch points as markers coloured by type. showMarkers does all its work
 * inside postOnMap, where it removes the markers it added last and adds the new ones, so the
 * markers field holds what this class put on the map. Icons are drawn once per type and cached.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSketchPoint
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions

/**
 * Markers of the points chosen in the find-route panel: green start, blue stops, red destination.
 * Each call replaces the markers shown before.
 */
class DefaultFindRouteMarkers(private val context: Context, private val mapView: AndroidMapView) {

    /**
     * Markers added by the last call, kept so the next call can remove them.
     */
    private var markers: List<Marker> = emptyList()
    /**
     * At most three bitmaps, one per point type, each built on first use.
     */
    private val icons = mutableMapOf<FindRouteSketchPoint.Type, Bitmap>()

    fun showMarkers(points: List<FindRouteSketchPoint>) {
        mapView.postOnMap { engine ->
            markers.forEach { engine.removeMarker(it) }
            markers = points.map { point ->
                engine.addMarker(MarkerOptions(point.position, icons.getOrPut(point.type) { icon(point.type) }, AnchorType.CENTERED, 10f))
            }
        }
    }

    private fun icon(type: FindRouteSketchPoint.Type): Bitmap {
        // 20 dp in pixels. At density 2 that is 40 px, giving a white disc of radius 20 with a
        // coloured disc of radius 14 on top, so a white ring shows around it.
        val size = (20 * context.resources.displayMetrics.density).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
        val radius = size / 2f
        Canvas(bitmap).apply {
            drawCircle(radius, radius, radius, paint)
            paint.color = when (type) {
                FindRouteSketchPoint.Type.ORIGIN -> Color.rgb(46, 125, 50)
                FindRouteSketchPoint.Type.WAYPOINT -> Color.rgb(21, 101, 192)
                FindRouteSketchPoint.Type.DESTINATION -> Color.rgb(198, 40, 40)
            }
            drawCircle(radius, radius, radius * 0.7f, paint)
        }
        return bitmap
    }
}
