/*
 * Wraps the default SharedPreferences with operator-style typed reads and writes. A write
 * dispatches on the value's runtime type and commits with apply, so the in-memory map changes at
 * once and the file later. A read uses the reified type to pick the matching getter after a
 * contains check. The many get-style and JvmName-renamed functions all end in the same get and
 * set, so they behave alike.
 */
package com.solvilin.client.helpers

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Typed access to the app's default shared preferences. Values are String, Int, Boolean, Float or
 * Long; setting null removes the key. Reading a key that is not stored gives the passed default
 * (null unless one is given), so callers can tell a missing value from a stored one.
 */
object PreferenceHelper {

    /**
     * The !! throws NullPointerException for a null context, so callers must pass one.
     */
    fun defaultPrefs(context: Context?): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context!!)

    /** Also usable as `prefs[key] = value` or `prefs.set(key, value)`. */
    operator fun SharedPreferences.set(key: String, value: Any?) {
        val editor = edit()
        // Any other type, such as Double or a string set, throws before anything is written.
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> throw UnsupportedOperationException("Preference type not supported for $key")
        }
        editor.apply()
    }

    /** Also usable as `PreferenceHelper[prefs, key] = value`. */
    @JvmName("setIn")
    operator fun set(prefs: SharedPreferences, key: String, value: Any?) = prefs.set(key, value)

    /** Also usable as `prefs[key]` or `prefs[key, default]`; T is the stored type. */
    inline operator fun <reified T : Any> SharedPreferences.get(key: String, defaultValue: T? = null): T? {
        // The contains check is what tells a stored 0, false or empty value apart from a missing
        // key; the fallback arguments below are not reached for a stored key. A value stored under
        // another type makes the typed getter throw ClassCastException.
        if (!contains(key)) return defaultValue
        return when (T::class) {
            String::class -> getString(key, null)
            Int::class -> getInt(key, 0)
            Boolean::class -> getBoolean(key, false)
            Float::class -> getFloat(key, 0f)
            Long::class -> getLong(key, 0L)
            else -> throw UnsupportedOperationException("Preference type not supported for $key")
        } as T?
    }

    @JvmName("getFrom")
    inline fun <reified T : Any> get(prefs: SharedPreferences, key: String, defaultValue: T? = null): T? =
        prefs.get<T>(key, defaultValue)

    inline fun <reified T : Any> checkPreference(prefs: SharedPreferences, key: String, defaultValue: T?): T? =
        prefs.get<T>(key, defaultValue)

    inline fun <reified T : Any> SharedPreferences.getValue(key: String, defaultValue: T? = null): T? =
        this.get<T>(key, defaultValue)

    inline fun <reified T : Any> SharedPreferences.getPrefValue(key: String, defaultValue: T? = null): T? =
        this.get<T>(key, defaultValue)
}
