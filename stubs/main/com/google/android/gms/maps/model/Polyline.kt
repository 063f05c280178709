// Stand-in for Google Maps' Polyline and PolylineOptions (com.google.android.gms.maps): the
// renderer can't run here without Play services, so stubs/ carries the called members of its
// classes.
package com.google.android.gms.maps.model

class PolylineOptions {
    internal val points = mutableListOf<LatLng>()
    internal var width = 10f
    internal var color = 0xFF000000.toInt()
    internal var zIndex = 0f
    internal var clickable = false
    internal var startCap: Cap? = null
    internal var endCap: Cap? = null

    fun addAll(points: Iterable<LatLng>) = apply { this.points.addAll(points) }
    fun width(width: Float) = apply { this.width = width }
    fun color(color: Int) = apply { this.color = color }
    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }
    fun clickable(clickable: Boolean) = apply { this.clickable = clickable }
    fun startCap(cap: Cap) = apply { startCap = cap }
    fun endCap(cap: Cap) = apply { endCap = cap }
}

class Polyline internal constructor(options: PolylineOptions, private val onRemove: (Polyline) -> Unit) {
    val points: List<LatLng> = options.points.toList()
    val width = options.width
    val color = options.color
    val zIndex = options.zIndex
    val isClickable = options.clickable
    /**
     * Only whether either end is round is kept, while the real Polyline keeps both caps separately
     * and can change its points, width and color.
     */
    internal val roundCaps = options.startCap is RoundCap || options.endCap is RoundCap
    var tag: Any? = null

    fun remove() = onRemove(this)
}
