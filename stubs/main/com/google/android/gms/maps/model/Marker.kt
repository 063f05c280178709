// Stand-in for Google Maps' Marker and MarkerOptions (com.google.android.gms.maps): the renderer
// can't run here without Play services, so stubs/ carries the called members of its classes.
package com.google.android.gms.maps.model

class MarkerOptions {
    internal var position = LatLng(0.0, 0.0)
    internal var icon: BitmapDescriptor? = null
    internal var anchorU = 0.5f
    internal var anchorV = 1f
    internal var zIndex = 0f

    fun position(latLng: LatLng) = apply { position = latLng }
    fun icon(descriptor: BitmapDescriptor?) = apply { icon = descriptor }
    fun anchor(u: Float, v: Float) = apply { anchorU = u; anchorV = v }
    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }
}

class Marker internal constructor(options: MarkerOptions, private val owner: MarkerOwner) {
    internal val icon = options.icon
    internal val anchorU = options.anchorU
    internal val anchorV = options.anchorV
    /**
     * Unlike the real Marker, which can change its zIndex, icon and anchor after being added, this
     * one can change only its position and tag.
     */
    val zIndex = options.zIndex
    var position: LatLng = options.position
        set(value) {
            field = value
            owner.changed()
        }
    var tag: Any? = null

    val isInfoWindowShown get() = owner.infoWindowMarker == this

    fun showInfoWindow() = owner.showInfoWindow(this)

    fun hideInfoWindow() {
        if (isInfoWindowShown) owner.showInfoWindow(null)
    }

    fun remove() = owner.remove(this)

    internal interface MarkerOwner {
        val infoWindowMarker: Marker?
        fun showInfoWindow(marker: Marker?)
        fun changed()
        fun remove(marker: Marker)
    }
}
