package pl.norririo.library.android_utils_library.bitmap

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * A copy turned by [degrees] and scaled by [scale] (0.8 gives four fifths of the size).
 */
fun Bitmap.scaleAndRotate(degrees: Float, scale: Float): Bitmap {
    val matrix = Matrix().apply {
        postRotate(degrees)
        postScale(scale, scale)
    }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}
