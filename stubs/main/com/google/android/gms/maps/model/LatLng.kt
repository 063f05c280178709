// Stand-in for Google Maps' LatLng (com.google.android.gms.maps): the renderer can't run here
// without Play services, so stubs/ carries the called members of its classes.
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)
