/*
 * Backs delegated Boolean and Float properties with one private SharedPreferences file. A subclass
 * declares a property as `by BoolPref(key, default)` or `by FloatPref(key, default)`. Each read
 * goes straight to the file, and each write is queued with apply, so no value is cached in the
 * delegate.
 */
package pl.norririo.library.android_shared_preferences_library

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Typed properties over the SharedPreferences file of the given name.
 */
abstract class Preferences(name: String, context: Context) {

    protected val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Reads give defaultValue while the key is absent. apply returns before the write reaches
     * disk, but later reads in this process already see the new value.
     */
    inner class BoolPref(private val key: String, private val defaultValue: Boolean) : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>) = preferences.getBoolean(key, defaultValue)
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) =
            preferences.edit().putBoolean(key, value).apply()
    }

    inner class FloatPref(private val key: String, private val defaultValue: Float) : ReadWriteProperty<Any, Float> {
        override fun getValue(thisRef: Any, property: KProperty<*>) = preferences.getFloat(key, defaultValue)
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Float) =
            preferences.edit().putFloat(key, value).apply()
    }
}
