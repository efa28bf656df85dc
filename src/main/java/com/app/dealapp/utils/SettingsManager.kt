/*
 * Singleton that holds the default SharedPreferences. getInstance returns the object itself, and
 * pref stays null until setPref is called.
 */
package com.app.dealapp.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object SettingsManager {
    private var pref: SharedPreferences? = null

    fun getInstance(): SettingsManager {
        return this
    }

    fun setPref(context: Context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context)
    }
}
