/*
 * Small Android helpers for dp-to-pixel conversion, theme colour lookup, visibility, click and
 * text listeners, and toasts. The Fragment variants call requireContext, so they throw when the
 * fragment is not attached to a context.
 */
package pl.norririo.library.view_utils_library

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Truncates toward zero: 5 dp at density 2.625 gives 13.125, so 13 pixels.
 */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Fragment.dip(value: Int): Int = requireContext().dip(value)

val Context.layoutInflater: LayoutInflater get() = LayoutInflater.from(this)

@ColorInt
fun Context.loadColorAttr(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    // When the attribute points at a resource, its colour is loaded by that id. Otherwise the
    // colour value stored inline in data is returned as it is.
    return if (value.resourceId != 0) getColor(value.resourceId) else value.data
}

/**
 * The colour resource id that a theme attribute points at.
 */
fun Context.getAttrColorRes(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.resourceId
}

fun View.onClick(action: () -> Unit) = setOnClickListener { action() }

fun View.hideView() {
    visibility = View.GONE
}

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.setVisibilityBoolean(visible: Boolean) = if (visible) showView() else hideView()

fun TextView.onTextChanged(listener: (String) -> Unit) = addTextChangedListener(object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    // A null text reaches the listener as an empty string, and the other two callbacks do nothing.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = listener(s?.toString().orEmpty())
    override fun afterTextChanged(s: Editable?) = Unit
})

fun Context.toast(@StringRes resId: Int) = Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()

fun Fragment.toast(@StringRes resId: Int) = requireContext().toast(resId)

fun Fragment.longToast(@StringRes resId: Int) = Toast.makeText(requireContext(), resId, Toast.LENGTH_LONG).show()

fun Fragment.longToast(text: String) = Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
