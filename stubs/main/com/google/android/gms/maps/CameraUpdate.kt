// Stand-in for Google Maps' CameraUpdate(Factory) (com.google.android.gms.maps): the renderer can't
// run here without Play services, so stubs/ carries the called members of its classes. An update
// is worked out against the map when it is applied, as bounds need the map's size.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.min

class CameraUpdate internal constructor(internal val position: (GoogleMap) -> CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newCameraPosition(position: CameraPosition) = CameraUpdate { position }

    /**
     * Fits the bounds inside the map less its padding and [padding] pixels on each side.
     */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { map ->
        fit(map, bounds, map.innerWidth - 2 * padding, map.innerHeight - 2 * padding)
    }

    /**
     * Fits the bounds into a box of width x height (less [padding]) centred on the map.
     */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, width: Int, height: Int, padding: Int) = CameraUpdate { map ->
        fit(map, bounds, width - 2 * padding, height - 2 * padding)
    }

    /**
     * Moves the camera target by the given screen pixels (positive x right, positive y down).
     */
    @JvmStatic
    fun scrollBy(xPixel: Float, yPixel: Float) = CameraUpdate { map ->
        val position = map.cameraPosition
        val world = map.worldSize(position.zoom)
        val target = LatLng(
            Mercator.lat(Mercator.y(position.target.latitude) + yPixel / world),
            Mercator.lng(Mercator.x(position.target.longitude) + xPixel / world),
        )
        position.copy(target = target)
    }

    private fun fit(map: GoogleMap, bounds: LatLngBounds, width: Int, height: Int): CameraPosition {
        val west = Mercator.x(bounds.southwest.longitude)
        val east = Mercator.x(bounds.northeast.longitude)
        val north = Mercator.y(bounds.northeast.latitude)
        val south = Mercator.y(bounds.southwest.latitude)
        val scale = min(width.coerceAtLeast(1) / abs(east - west), height.coerceAtLeast(1) / abs(south - north))
        val zoom = (ln(scale / map.tileSize) / ln(2.0)).toFloat().coerceIn(MIN_ZOOM, MAX_ZOOM)
        val target = LatLng(Mercator.lat((north + south) / 2), Mercator.lng((west + east) / 2))
        return CameraPosition(target, zoom, 0f, 0f)
    }

    internal const val MIN_ZOOM = 2f
    internal const val MAX_ZOOM = 21f
}
