package pl.norririo.map_engine.engine

import android.graphics.Point
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.CameraUpdateSequence
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.map_engine.tile.MapTile

data class CameraPosition(val target: LatLng, val zoom: Double, val tilt: Double, val bearing: Double)

/**
 * Map operations independent of the renderer; I is the renderer's icon type. Click listeners are
 * asked in the order they were added until one returns true (consumed).
 */
interface MapEngine<I> {
    val cameraPosition: CameraPosition
    val visibleBounds: MapBounds

    fun updateCamera(update: CameraPositionUpdate)
    fun updateCamera(sequence: CameraUpdateSequence)

    fun addOnMapClickListener(listener: (LatLng) -> Boolean)
    fun addOnMarkerClickListener(listener: (Marker) -> Boolean)
    fun addOnMapIdleListener(listener: () -> Unit)
    fun addOnCameraMoveListener(listener: () -> Unit)

    fun addMarker(options: MarkerOptions<I>): Marker
    fun removeMarker(marker: Marker)
    fun addPolyline(options: PolylineOptions): Polyline
    fun removePolyline(polyline: Polyline)

    /**
     * Replaces the base-map tile layer.
     */
    fun setTile(tile: MapTile)

    /**
     * The point's position in pixels of the map view.
     */
    fun toScreenLocation(point: LatLng): Point
}
