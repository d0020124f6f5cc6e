@file:JvmName("ContextExtensions")

package org.alvalix.mooc.mobile.extension

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preference file, the same one SharedPreferenceManager uses, so the Preference values
 * and its getters share one store.
 */
private const val PREFERENCE_FILE = "EdwithPreference"

fun Context.getPreferences(): SharedPreferences {
    return getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE)
}

val Activity.preferences: SharedPreferences
    get() = getPreferences()
