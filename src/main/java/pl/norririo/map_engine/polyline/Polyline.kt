package pl.norririo.map_engine.polyline

import android.graphics.Color
import pl.norririo.library.latLngAlt.LatLng

class PolylineOptions {
    val points = mutableListOf<LatLng>()
    var width: Float = 10f
    var color: Int = Color.BLACK
    var zIndex: Float = 0f

    fun addPoints(points: List<LatLng>) {
        this.points.addAll(points)
    }
}

/**
 * A polyline on the map, kept to remove it again.
 */
interface Polyline
