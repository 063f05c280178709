// Stand-in for Google Maps' BitmapDescriptor(Factory) (com.google.android.gms.maps): the renderer
// can't run here without Play services, so stubs/ carries the called members of its classes.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

class BitmapDescriptor internal constructor(internal val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}
