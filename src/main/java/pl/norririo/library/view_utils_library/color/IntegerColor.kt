/*
 * A packed ARGB int. applyAlpha returns a new colour with the same red, green and blue and the
 * given alpha.
 */
package pl.norririo.library.view_utils_library.color

import android.graphics.Color

/**
 * An ARGB colour.
 */
class IntegerColor(val colorValue: Int) {
    fun applyAlpha(alpha: Int) =
        IntegerColor(Color.argb(alpha, Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue)))
}
