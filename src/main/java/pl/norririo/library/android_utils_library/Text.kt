package pl.norririo.library.android_utils_library

import android.content.Context
import androidx.annotation.StringRes

/**
 * A text given either literally or as a string resource, resolved with a Context.
 */
sealed class Text {
    data class String(val value: kotlin.String) : Text()
    data class Resource(@StringRes val resId: Int) : Text()

    fun get(context: Context): kotlin.String = when (this) {
        is String -> value
        is Resource -> context.getString(resId)
    }
}
