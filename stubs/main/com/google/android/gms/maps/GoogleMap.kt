// Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps): the real renderer needs Play
// services, which don't run here. This one keeps the camera, padding, markers, polylines, the tile
// overlay and the info window, draws them flat on its MapView and reports taps on the info window,
// markers, clickable polylines and the map, in that order, through its projection. Camera moves
// are applied at once; animations end at once.
package com.google.android.gms.maps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.pow

/**
 * A flat imitation of the map that updates at once. Each camera change lands in one step, and the
 * camera-move and camera-idle callbacks follow it without the gradual motion the real map shows.
 * Drawing has no base map, and bearing and tilt are not applied.
 */
class GoogleMap internal constructor(private val view: MapView) {

    fun interface OnMapClickListener { fun onMapClick(latLng: LatLng) }
    fun interface OnMarkerClickListener { fun onMarkerClick(marker: Marker): Boolean }
    fun interface OnPolylineClickListener { fun onPolylineClick(polyline: Polyline) }
    fun interface OnInfoWindowClickListener { fun onInfoWindowClick(marker: Marker) }
    fun interface OnCameraIdleListener { fun onCameraIdle() }
    fun interface OnCameraMoveListener { fun onCameraMove() }

    interface InfoWindowAdapter {
        fun getInfoWindow(marker: Marker): View?
        fun getInfoContents(marker: Marker): View?
    }

    interface CancelableCallback {
        fun onFinish()
        fun onCancel()
    }

    val uiSettings = UiSettings()
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), CameraUpdateFactory.MIN_ZOOM, 0f, 0f)
        private set
    private val padding = IntArray(4)
    private val markers = mutableListOf<Marker>()
    private val polylines = mutableListOf<Polyline>()
    internal var tileOverlay: TileOverlay? = null
        private set
    private var infoWindowMarker: Marker? = null
    private var infoWindow: View? = null
    private var infoWindowAdapter: InfoWindowAdapter? = null
    private var mapClick: OnMapClickListener? = null
    private var markerClick: OnMarkerClickListener? = null
    private var polylineClick: OnPolylineClickListener? = null
    private var infoWindowClick: OnInfoWindowClickListener? = null
    private var cameraIdle: OnCameraIdleListener? = null
    private var cameraMove: OnCameraMoveListener? = null
    private var idlePending = false

    private val density get() = view.resources.displayMetrics.density
    internal val tileSize get() = 256.0 * density
    private val width get() = if (view.width > 0) view.width else view.resources.displayMetrics.widthPixels
    private val height get() = if (view.height > 0) view.height else view.resources.displayMetrics.heightPixels
    internal val innerWidth get() = width - padding[0] - padding[2]
    internal val innerHeight get() = height - padding[1] - padding[3]

    internal fun worldSize(zoom: Float) = tileSize * 2.0.pow(zoom.toDouble())

    val projection: Projection
        get() = Projection(
            cameraPosition.target, worldSize(cameraPosition.zoom),
            padding[0] + innerWidth / 2.0, padding[1] + innerHeight / 2.0, width, height,
        )

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        intArrayOf(left, top, right, bottom).copyInto(padding)
        view.invalidate()
    }

    fun moveCamera(update: CameraUpdate) {
        val position = update.position(this)
        cameraPosition = position.copy(zoom = position.zoom.coerceIn(CameraUpdateFactory.MIN_ZOOM, CameraUpdateFactory.MAX_ZOOM))
        view.invalidate()
        cameraMove?.onCameraMove()
        if (!idlePending) {
            idlePending = true
            view.post {
                idlePending = false
                cameraIdle?.onCameraIdle()
            }
        }
    }

    /**
     * Unlike the real map, which moves the camera smoothly over time, this jumps at once, the same
     * as moveCamera.
     */
    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    /**
     * durationMs is ignored, and the callback only ever gets onFinish, posted after the jump. The
     * real map animates for the given time and calls onCancel when another camera change
     * interrupts it.
     */
    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) {
        moveCamera(update)
        if (callback != null) view.post { callback.onFinish() }
    }

    fun addMarker(options: MarkerOptions): Marker = Marker(options, markerOwner).also {
        markers += it
        view.invalidate()
    }

    fun addPolyline(options: PolylineOptions): Polyline = Polyline(options) {
        polylines -= it
        view.invalidate()
    }.also {
        polylines += it
        view.invalidate()
    }

    /**
     * The stand-in keeps one tile overlay: a new one replaces the last.
     */
    fun addTileOverlay(options: TileOverlayOptions): TileOverlay = TileOverlay(
        requireNotNull(options.provider),
        onLoaded = { view.postInvalidate() },
        onRemove = {
            if (tileOverlay == it) tileOverlay = null
            view.invalidate()
        },
    ).also {
        tileOverlay = it
        view.invalidate()
    }

    fun setOnMapClickListener(listener: OnMapClickListener?) { mapClick = listener }
    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) { markerClick = listener }
    fun setOnPolylineClickListener(listener: OnPolylineClickListener?) { polylineClick = listener }
    fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener?) { infoWindowClick = listener }
    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) { cameraIdle = listener }
    fun setOnCameraMoveListener(listener: OnCameraMoveListener?) { cameraMove = listener }
    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) { infoWindowAdapter = adapter }

    private fun showInfoWindow(marker: Marker?) {
        infoWindowMarker = marker
        // If there is no adapter, or both its methods return null, no window is drawn or tappable
        // here. The real map instead falls back to its default window showing the marker's title
        // and snippet.
        infoWindow = marker?.let { infoWindowAdapter?.getInfoWindow(it) ?: infoWindowAdapter?.getInfoContents(it) }?.apply {
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            layout(0, 0, measuredWidth, measuredHeight)
        }
        view.invalidate()
    }

    private val markerOwner = object : Marker.MarkerOwner {
        override val infoWindowMarker get() = this@GoogleMap.infoWindowMarker
        override fun showInfoWindow(marker: Marker?) = this@GoogleMap.showInfoWindow(marker)
        override fun changed() = view.invalidate()
        override fun remove(marker: Marker) {
            markers -= marker
            if (infoWindowMarker == marker) showInfoWindow(null)
            view.invalidate()
        }
    }

    internal fun onSizeChanged() = moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

    /**
     * A tap at view pixels (x, y). A marker click that its listener doesn't consume shows the
     * marker's info window and centres the camera on it, like the real map.
     */
    internal fun tap(x: Float, y: Float) {
        val shown = infoWindowMarker
        if (shown != null && infoWindowRect(shown)?.contains(x, y) == true) {
            infoWindowClick?.onInfoWindowClick(shown)
            return
        }
        markers.sortedByDescending { it.zIndex }.firstOrNull { markerRect(it).contains(x, y) }?.let { marker ->
            if (markerClick?.onMarkerClick(marker) != true) {
                showInfoWindow(marker)
                animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition.copy(target = marker.position)))
            }
            return
        }
        val tolerance = 12 * density
        polylines.filter { it.isClickable }.sortedByDescending { it.zIndex }.firstOrNull { polyline ->
            polyline.points.map { screen(it) }.zipWithNext().any { (a, b) ->
                distanceToSegment(x, y, a, b) <= maxOf(tolerance, polyline.width / 2)
            }
        }?.let { polyline ->
            polylineClick?.onPolylineClick(polyline)
            return
        }
        showInfoWindow(null)
        mapClick?.onMapClick(projection.fromScreenLocation(Point(x.toInt(), y.toInt())))
    }

    /**
     * A flat colour stands in for the real base map, and nothing drawn here is turned by bearing
     * or tilted.
     */
    internal fun draw(canvas: Canvas) {
        canvas.drawColor(BASE_COLOR)
        tileOverlay?.let { drawTiles(canvas, it) }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeJoin = Paint.Join.ROUND }
        polylines.sortedBy { it.zIndex }.forEach { polyline ->
            if (polyline.points.size < 2) return@forEach
            val path = Path()
            polyline.points.map { screen(it) }.forEachIndexed { i, p -> if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y) }
            paint.color = polyline.color
            paint.strokeWidth = polyline.width
            paint.strokeCap = if (polyline.roundCaps) Paint.Cap.ROUND else Paint.Cap.BUTT
            canvas.drawPath(path, paint)
        }
        markers.sortedBy { it.zIndex }.forEach { canvas.drawBitmap(icon(it), null, markerRect(it), null) }
        val shown = infoWindowMarker ?: return
        val window = infoWindow ?: return
        val rect = infoWindowRect(shown) ?: return
        canvas.save()
        canvas.translate(rect.left, rect.top)
        window.draw(canvas)
        canvas.restore()
    }

    private fun drawTiles(canvas: Canvas, overlay: TileOverlay) {
        val zoom = floor(cameraPosition.zoom).toInt()
        val count = 1 shl zoom
        val size = worldSize(cameraPosition.zoom) / count
        val origin = screen(LatLng(Mercator.lat(0.0), Mercator.lng(0.0)))
        val firstX = floor(-origin.x / size).toInt()
        val firstY = floor(-origin.y / size).toInt().coerceAtLeast(0)
        for (x in firstX..floor((width - origin.x) / size).toInt()) {
            for (y in firstY..minOf(count - 1, floor((height - origin.y) / size).toInt())) {
                val bitmap = overlay.bitmap(Math.floorMod(x, count), y, zoom) ?: continue
                val left = (origin.x + x * size).toFloat()
                val top = (origin.y + y * size).toFloat()
                canvas.drawBitmap(bitmap, null, RectF(left, top, left + size.toFloat(), top + size.toFloat()), null)
            }
        }
    }

    private fun screen(latLng: LatLng): PointF = projection.toScreenLocation(latLng).let { PointF(it.x.toFloat(), it.y.toFloat()) }

    private fun icon(marker: Marker): Bitmap = (marker.icon ?: defaultIcon).bitmap

    private fun markerRect(marker: Marker): RectF {
        val icon = icon(marker)
        val p = screen(marker.position)
        val left = p.x - marker.anchorU * icon.width
        val top = p.y - marker.anchorV * icon.height
        return RectF(left, top, left + icon.width, top + icon.height)
    }

    private fun infoWindowRect(marker: Marker): RectF? {
        val window = infoWindow ?: return null
        val anchor = markerRect(marker)
        val left = anchor.centerX() - window.width / 2f
        return RectF(left, anchor.top - window.height, left + window.width, anchor.top)
    }

    /**
     * A 20 dp red disc, unlike the real map's pin-shaped default marker.
     */
    private val defaultIcon: BitmapDescriptor by lazy {
        val size = (20 * density).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(219, 68, 55) }
        Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint)
        BitmapDescriptor(bitmap)
    }

    private fun distanceToSegment(x: Float, y: Float, a: PointF, b: PointF): Float {
        val dx = b.x - a.x
        val dy = b.y - a.y
        val lengthSquared = dx * dx + dy * dy
        val t = if (lengthSquared == 0f) 0f else (((x - a.x) * dx + (y - a.y) * dy) / lengthSquared).coerceIn(0f, 1f)
        return hypot(x - (a.x + t * dx), y - (a.y + t * dy))
    }

    internal fun destroy() {
        markers.clear()
        polylines.clear()
        tileOverlay = null
        cameraIdle = null
        cameraMove = null
    }

    private companion object {
        val BASE_COLOR = Color.rgb(236, 238, 228)
    }
}
