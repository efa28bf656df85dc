/*
 * Groups fixed keys and codes: the preference file name and its keys, and the request codes for
 * the location permission and for enabling GPS.
 */
package com.app.dealapp.App

object Constant {
    object SharedPrefKey {
        // Not the language file: Logout clears this whole file.
        const val SHARED_PREF_NAME = "deal_app_pref"
        const val GUEST_STATUS = "guest_status"
        const val LOGIN_STATUS = "login_status"
        const val FIRST_TIME = "first_time"
        const val USER = "user"
        const val TOEKN = "token"
    }

    object RequestPermission {
        const val REQUEST_GPS_LOCATION = 100
    }

    object RequestCode {
        const val GPS_ENABLING = 101
    }
}
