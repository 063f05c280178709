package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A value created on first use and dropped when the fragment's view is destroyed, so that a new
 * view gets a new value (a binding, the widgets on it).
 */
fun <T> Fragment.lazyFragment(initializer: () -> T): ReadOnlyProperty<Fragment, T> {
    var value: Any? = UNSET
    viewLifecycleOwnerLiveData.observeForever { owner -> if (owner == null) value = UNSET }
    return ReadOnlyProperty { _, _ ->
        if (value === UNSET) value = initializer()
        @Suppress("UNCHECKED_CAST")
        value as T
    }
}

private val UNSET = Any()

/**
 * The fragment's host activity as T, read at use time.
 */
class ParentActivityDelegate<T> {
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T = thisRef.requireActivity() as T
}
