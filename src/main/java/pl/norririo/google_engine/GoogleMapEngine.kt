/*
 * Adapts a GoogleMap to the app's MapEngine interface. The constructor claims Google's single
 * click, marker-click, idle and move listener slots and fans each out to lists that the add
 * listener methods fill. Camera updates run one after another, with each animated step starting
 * the next from its finish callback. Point-list fits are computed by moving the real camera and
 * then restoring it. Markers are wrapped in EngineMarker and kept in a map keyed by the Google
 * marker, so clicks can be translated back.
 */
package pl.norririo.google_engine

import android.graphics.Bitmap
import android.graphics.Point
import android.view.View
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition as GoogleCameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker as GoogleMarker
import com.google.android.gms.maps.model.MarkerOptions as GoogleMarkerOptions
import com.google.android.gms.maps.model.Polyline as GooglePolyline
import com.google.android.gms.maps.model.PolylineOptions as GooglePolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.TileProvider
import pl.norririo.google_engine.extensions.toGoogleLatLng
import pl.norririo.google_engine.extensions.toLatLng
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.CameraUpdateSequence
import pl.norririo.map_engine.engine.CameraPosition
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.map_engine.tile.MapTile

/**
 * MapEngine over a GoogleMap. The engine takes the map's click, marker-click, idle and move
 * listener slots and shares each among its own listeners.
 */
internal class GoogleMapEngine(private val view: View, private val map: GoogleMap) : MapEngine<Bitmap> {
    private val mapClickListeners = mutableListOf<(LatLng) -> Boolean>()
    private val markerClickListeners = mutableListOf<(Marker) -> Boolean>()
    private val idleListeners = mutableListOf<() -> Unit>()
    private val moveListeners = mutableListOf<() -> Unit>()
    /**
     * Filled by addMarker and emptied by removeMarker; a Google marker missing from it is not
     * reported to click listeners.
     */
    private val markers = mutableMapOf<GoogleMarker, EngineMarker>()
    /**
     * At most one overlay exists; setTile removes the previous one first.
     */
    private var tileOverlay: TileOverlay? = null

    init {
        // Each dispatch iterates a copy, so a listener may add listeners without breaking the
        // loop; any stops at the first listener returning true.
        map.setOnMapClickListener { latLng -> mapClickListeners.toList().any { it(latLng.toLatLng()) } }
        // Returning true consumes the click and suppresses Google's default marker behaviour;
        // unknown markers, or no listener returning true, give false.
        map.setOnMarkerClickListener { marker ->
            markers[marker]?.let { engineMarker -> markerClickListeners.toList().any { it(engineMarker) } } ?: false
        }
        map.setOnCameraIdleListener { idleListeners.toList().forEach { it() } }
        map.setOnCameraMoveListener { moveListeners.toList().forEach { it() } }
    }

    override val cameraPosition: CameraPosition
        get() = map.cameraPosition.let {
            // Google's float zoom, tilt and bearing are widened to doubles.
            CameraPosition(it.target.toLatLng(), it.zoom.toDouble(), it.tilt.toDouble(), it.bearing.toDouble())
        }

    override val visibleBounds: MapBounds
        get() = map.projection.visibleRegion.latLngBounds.let { MapBounds(it.southwest.toLatLng(), it.northeast.toLatLng()) }

    override fun updateCamera(update: CameraPositionUpdate) = run(listOf(update))

    override fun updateCamera(sequence: CameraUpdateSequence) = run(sequence.updates)

    /**
     * Runs updates as a chain: each step calls next only after it finishes, so a sequence plays in
     * order. An animation that Google cancels, by a gesture or another camera move, drops the rest
     * of the sequence. E.g. [move to point, animated tilt] jumps at once, then animates the tilt
     * for 300 ms unless a duration is given.
     */
    private fun run(updates: List<CameraPositionUpdate>) {
        val update = updates.firstOrNull() ?: return
        val next = { run(updates.drop(1)) }
        // An update that yields no camera (an empty point list) is skipped, and the chain goes on.
        val cameraUpdate = toCameraUpdate(update) ?: return next()
        if (update.animate) {
            val duration = update.duration?.inWholeMilliseconds?.toInt() ?: DEFAULT_ANIMATION_MS
            map.animateCamera(cameraUpdate, duration, object : GoogleMap.CancelableCallback {
                override fun onFinish() = next()
                override fun onCancel() = Unit
            })
        } else {
            map.moveCamera(cameraUpdate)
            next()
        }
    }

    private fun toCameraUpdate(update: CameraPositionUpdate): CameraUpdate? {
        // Read first so that fields an update leaves null keep their current value.
        val current = map.cameraPosition
        return when (update) {
            is CameraPositionUpdate.ToPointZoom -> CameraUpdateFactory.newCameraPosition(
                GoogleCameraPosition(update.point.toGoogleLatLng(), update.zoom?.toFloat() ?: current.zoom, current.tilt, current.bearing)
            )
            is CameraPositionUpdate.WithAttributes -> CameraUpdateFactory.newCameraPosition(
                GoogleCameraPosition(
                    current.target, current.zoom,
                    update.tilt?.toFloat() ?: current.tilt, update.bearing?.toFloat() ?: current.bearing,
                )
            )
            is CameraPositionUpdate.ToPointListCustomPadding -> fit(update)
        }
    }

    /**
     * Fits the points into the view less the paddings: fits them into a box of that size, then
     * moves them to the box's place, and returns the resulting camera (the camera is put back).
     */
    private fun fit(update: CameraPositionUpdate.ToPointListCustomPadding): CameraUpdate? {
        // With no points there are no bounds; the null makes run skip this step.
        if (update.points.isEmpty()) return null
        val bounds = LatLngBounds.builder().apply { update.points.forEach { include(it.toGoogleLatLng()) } }.build()
        val metrics = view.resources.displayMetrics
        // Before layout the view measures 0, so the display size stands in.
        val viewWidth = view.width.takeIf { it > 0 } ?: metrics.widthPixels
        val viewHeight = view.height.takeIf { it > 0 } ?: metrics.heightPixels
        // The paddings are subtracted from the pixel size, and the box is kept at least 1 px, e.g.
        // 1080 wide with start 100 and end 0 gives 980.
        val width = (viewWidth - update.startDp - update.endDp).coerceAtLeast(1)
        val height = (viewHeight - update.topDp - update.bottomDp).coerceAtLeast(1)
        val start = map.cameraPosition
        // Fits the bounds into a box of that size centred on the map.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, 0))
        val centre = map.projection.toScreenLocation(map.cameraPosition.target)
        // Shifts the camera so the target lands at the padded box's centre: with start 100 and
        // width 980 that centre is x 590, and a map centre at 540 scrolls by -50, moving the
        // camera left.
        map.moveCamera(
            CameraUpdateFactory.scrollBy(
                centre.x - (update.startDp + width / 2f),
                centre.y - (update.topDp + height / 2f),
            )
        )
        val fitted = map.cameraPosition
        // Restores the starting camera, so nothing moves until run applies the returned update,
        // possibly animated.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(start))
        return CameraUpdateFactory.newCameraPosition(fitted)
    }

    override fun addOnMapClickListener(listener: (LatLng) -> Boolean) {
        mapClickListeners += listener
    }

    override fun addOnMarkerClickListener(listener: (Marker) -> Boolean) {
        markerClickListeners += listener
    }

    override fun addOnMapIdleListener(listener: () -> Unit) {
        idleListeners += listener
    }

    override fun addOnCameraMoveListener(listener: () -> Unit) {
        moveListeners += listener
    }

    override fun addMarker(options: MarkerOptions<Bitmap>): Marker {
        // CENTERED puts the icon's centre on the position; any other anchor puts its bottom centre
        // there.
        val anchorV = if (options.anchor == AnchorType.CENTERED) 0.5f else 1f
        val marker = map.addMarker(
            GoogleMarkerOptions()
                .position(options.position.toGoogleLatLng())
                .icon(BitmapDescriptorFactory.fromBitmap(options.icon))
                .anchor(0.5f, anchorV)
                .zIndex(options.zIndex)
        )
        // Registers the wrapper so that marker clicks can be mapped back to it.
        return EngineMarker(marker, options).also { markers[marker] = it }
    }

    override fun removeMarker(marker: Marker) {
        // Only markers made by this engine are accepted; any other Marker throws
        // ClassCastException.
        val googleMarker = (marker as EngineMarker).marker
        googleMarker.remove()
        markers.remove(googleMarker)
    }

    override fun addPolyline(options: PolylineOptions): Polyline = EnginePolyline(
        map.addPolyline(
            GooglePolylineOptions()
                .addAll(options.points.map { it.toGoogleLatLng() })
                .width(options.width)
                .color(options.color)
                .zIndex(options.zIndex)
        )
    )

    override fun removePolyline(polyline: Polyline) = (polyline as EnginePolyline).polyline.remove()

    /**
     * A custom tile becomes a tile overlay over Google's base map. Vector (URL) tiles are not drawn
     * by Google: the base map is shown without an overlay.
     */
    override fun setTile(tile: MapTile) {
        tileOverlay?.remove()
        tileOverlay = when (tile) {
            is MapTile.Custom<*> -> (tile.createProvider(view.context) as? TileProvider)?.let {
                map.addTileOverlay(TileOverlayOptions().tileProvider(it))
            }
            is MapTile.Url -> null
        }
    }

    /**
     * Pixel coordinates relative to the map view.
     */
    override fun toScreenLocation(point: LatLng): Point = map.projection.toScreenLocation(point.toGoogleLatLng())

    private class EngineMarker(val marker: GoogleMarker, options: MarkerOptions<Bitmap>) : Marker {
        // Position, anchor and icon size are copied at creation as vals.
        override val position = options.position
        override val anchor = options.anchor
        override val iconWidth = options.icon.width
        override val iconHeight = options.icon.height
    }

    private class EnginePolyline(val polyline: GooglePolyline) : Polyline

    private companion object {
        const val DEFAULT_ANIMATION_MS = 300
    }
}
