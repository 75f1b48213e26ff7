/*
 * Subclasses declare properties by one of these inner delegates. Each read looks up the resource's
 * key string in SharedPreferences.all and falls back to the typed default when the key is absent.
 */
package lib.prefs

import android.content.Context
import androidx.annotation.StringRes
import app.common.FilterUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base of a settings object: typed delegates keyed by a string resource, over the one preference
 * file every reader uses (FilterUtils.PREFS_NAME). A handler, where given, runs after a write
 * that changed the stored value.
 */
abstract class Preferences(open val context: Context) {
    open inner class Preference<T>(
        @StringRes private val keyRes: Int,
        private val default: T,
        private val handler: ((T) -> Unit)? = null
    ) : ReadWriteProperty<Any?, T> {
        private val prefs get() = context.getSharedPreferences(FilterUtils.PREFS_NAME, Context.MODE_PRIVATE)

        /**
         * all returns values with the type they were stored with, so the cast to T is unchecked
         * here. A key held with another type fails only where the property is read.
         */
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            (prefs.all[context.getString(keyRes)] ?: default) as T

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // Writing the value already read returns early with no write and no handler call. This
            // includes writing the default while the key is absent.
            if (value == getValue(thisRef, property)) return
            val key = context.getString(keyRes)
            prefs.edit().apply {
                // null removes the key, so the next read gives the default again. Any value that
                // is not a Boolean or an Int is saved as its toString text.
                when (value) {
                    null -> remove(key)
                    is Boolean -> putBoolean(key, value)
                    is Int -> putInt(key, value)
                    else -> putString(key, value.toString())
                }
            }.apply()
            handler?.invoke(value)
        }
    }

    inner class BooleanPreference(keyRes: Int, default: Boolean, handler: ((Boolean) -> Unit)? = null) :
        Preference<Boolean>(keyRes, default, handler)

    inner class IntPreference(keyRes: Int, default: Int, handler: ((Int) -> Unit)? = null) :
        Preference<Int>(keyRes, default, handler)

    inner class StringPreference(keyRes: Int, default: String, handler: ((String) -> Unit)? = null) :
        Preference<String>(keyRes, default, handler)

    inner class NullableStringPreference(keyRes: Int) : Preference<String?>(keyRes, null)
}
