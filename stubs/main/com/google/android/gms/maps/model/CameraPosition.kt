// Stand-in for Google Maps' CameraPosition (com.google.android.gms.maps): the renderer can't run
// here without Play services, so stubs/ carries the called members of its classes.
package com.google.android.gms.maps.model

data class CameraPosition(val target: LatLng, val zoom: Float, val tilt: Float, val bearing: Float)
