// Stand-in for Google Maps' UiSettings (com.google.android.gms.maps): the renderer can't run here
// without Play services, so stubs/ carries the called members of its classes. The stand-in map
// draws no built-in controls; the flags are kept.
package com.google.android.gms.maps

class UiSettings internal constructor() {
    var isCompassEnabled = true
    var isMyLocationButtonEnabled = true
}
