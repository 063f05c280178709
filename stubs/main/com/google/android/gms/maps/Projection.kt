// Stand-in for Google Maps' Projection (com.google.android.gms.maps): the renderer can't run here
// without Play services, so stubs/ carries the called members of its classes. A flat Web Mercator
// projection of the camera target to the centre of the padded map (tilt and bearing are kept but
// not drawn).
package com.google.android.gms.maps

import android.graphics.Point
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sinh

class VisibleRegion internal constructor(@JvmField val latLngBounds: LatLngBounds)

class Projection internal constructor(
    private val target: LatLng,
    private val world: Double,
    private val centreX: Double,
    private val centreY: Double,
    private val width: Int,
    private val height: Int,
) {
    fun toScreenLocation(location: LatLng) = Point(
        ((Mercator.x(location.longitude) - Mercator.x(target.longitude)) * world + centreX).roundToInt(),
        ((Mercator.y(location.latitude) - Mercator.y(target.latitude)) * world + centreY).roundToInt(),
    )

    fun fromScreenLocation(point: Point) = LatLng(
        Mercator.lat(Mercator.y(target.latitude) + (point.y - centreY) / world),
        Mercator.lng(Mercator.x(target.longitude) + (point.x - centreX) / world),
    )

    val visibleRegion: VisibleRegion
        get() = VisibleRegion(LatLngBounds(fromScreenLocation(Point(0, height)), fromScreenLocation(Point(width, 0))))
}

/**
 * Web Mercator in world fractions: x and y run from 0 to 1 over the whole map.
 */
internal object Mercator {
    fun x(longitude: Double) = (longitude + 180) / 360

    fun y(latitude: Double): Double {
        val s = sin(Math.toRadians(latitude.coerceIn(-85.0511, 85.0511)))
        return 0.5 - ln((1 + s) / (1 - s)) / (4 * PI)
    }

    fun lng(x: Double) = x * 360 - 180

    fun lat(y: Double) = Math.toDegrees(atan(sinh(PI * (1 - 2 * y))))
}
