/*
 * Extends SharedPreferences with editor helpers and typed access keyed by a Preference, whose key,
 * value class and default drive reads and writes. Writes go through set, which applies
 * asynchronously, or commit, which writes synchronously and returns success; both pick the put
 * call from the runtime type of the value. Reads check the preference's declared value class
 * first, and on a mismatch they log it and return an empty string or false.
 */
@file:JvmName("SharedPreferencesKt")

package org.alvalix.mooc.mobile.extension

import android.content.SharedPreferences
import debug.log.DebugLogger
import org.alvalix.mooc.mobile.enums.Preference

/**
 * Runs [operation] on a new editor and applies the changes asynchronously.
 */
inline fun SharedPreferences.apply(operation: (SharedPreferences.Editor) -> Unit) {
    val editor = edit()
    operation(editor)
    editor.apply()
}

/**
 * Runs [operation] on a new editor and commits the changes synchronously.
 */
inline fun SharedPreferences.commit(operation: (SharedPreferences.Editor) -> Unit): Boolean {
    val editor = edit()
    operation(editor)
    return editor.commit()
}

/**
 * Only String, Int, Boolean, Float and Long values are stored; any other type throws
 * UnsupportedOperationException before an editor is opened.
 */
operator fun SharedPreferences.set(preference: Preference, value: Any) {
    when (value) {
        is String -> apply { it.putString(preference.key, value) }
        is Int -> apply { it.putInt(preference.key, value) }
        is Boolean -> apply { it.putBoolean(preference.key, value) }
        is Float -> apply { it.putFloat(preference.key, value) }
        is Long -> apply { it.putLong(preference.key, value) }
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}

fun SharedPreferences.commit(preference: Preference, value: Any): Boolean {
    when (value) {
        is String -> return commit { it.putString(preference.key, value) }
        is Int -> return commit { it.putInt(preference.key, value) }
        is Boolean -> return commit { it.putBoolean(preference.key, value) }
        is Float -> return commit { it.putFloat(preference.key, value) }
        is Long -> return commit { it.putLong(preference.key, value) }
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}

fun SharedPreferences.getString(preference: Preference): String {
    // This class check guards the cast of the default below, so a Preference declared with another
    // type gets an empty string instead of a ClassCastException.
    if (preference.valueClass == String::class) {
        val key = preference.key
        val defaultValue = preference.defaultValue
        // Falls back to the default when the platform call returns null.
        return getString(key, defaultValue as String) ?: defaultValue
    }
    DebugLogger.log("The valueClass does not match!! getString() " + preference.name + ", " + preference.valueClass + ")")
    return ""
}

/**
 * Reads a String preference, as getString does.
 */
operator fun SharedPreferences.get(preference: Preference): String = getString(preference)

fun SharedPreferences.getBoolean(preference: Preference): Boolean {
    if (preference.valueClass == Boolean::class) {
        val key = preference.key
        val defaultValue = preference.defaultValue
        return getBoolean(key, defaultValue as Boolean)
    }
    DebugLogger.log("The valueClass does not match!! getBoolean() " + preference.name + ", " + preference.valueClass + ")")
    return false
}
