// Stand-in for Google Maps' line caps (com.google.android.gms.maps): the renderer can't run here
// without Play services, so stubs/ carries the called members of its classes.
package com.google.android.gms.maps.model

open class Cap

class RoundCap : Cap()
