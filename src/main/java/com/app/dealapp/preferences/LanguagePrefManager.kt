/*
 * Keeps the app language code in a private preferences file, opening that file through the held
 * Context on every read and write.
 */
package com.app.dealapp.preferences

import android.content.Context

import java.util.Locale

class LanguagePrefManager(private val mContext: Context) {
    var appLanguage: String?
        get() {
            val sharedPref = mContext.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE
            )
            // With nothing saved, this falls back to the current default locale's code, such as
            // "en", so after CommonUtil.setConfig("ar") an unset preference reads "ar".
            return sharedPref.getString(App_LANGUAGE, Locale.getDefault().language)
        }

        set(language) {
            val editor = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit()
            editor.putString(App_LANGUAGE, language)
            editor.apply()
        }

    companion object {
        private var SHARED_PREF_NAME = "deal_pref"
        private var App_LANGUAGE = "deal_language"
    }
}
