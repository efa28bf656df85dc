/*
 * Persists session state in one private preferences file opened in init: guest and login flags, a
 * first-run flag, the user object as Gson JSON, and a token. A single editor is reused by every
 * setter, and each setter ends with commit or apply so its change does not stay pending. Logout
 * clears the whole file, after which each getter returns its default: false, an empty user or an
 * empty token.
 */
package com.app.dealapp.preferences

import android.content.Context
import android.content.SharedPreferences

import com.app.dealapp.App.Constant
import com.app.dealapp.models.UserModel
import com.google.gson.Gson

class SharedPrefManager(mContext: Context) {
    internal var mContext: Context
    internal var mSharedPreferences: SharedPreferences
    internal var mEditor: SharedPreferences.Editor
    internal var isGuest = false

    fun isGuest(): Boolean {
        return mSharedPreferences.getBoolean(Constant.SharedPrefKey.GUEST_STATUS, false)
    }

    fun setGuest(guest: Boolean) {
        mEditor.putBoolean(Constant.SharedPrefKey.GUEST_STATUS, guest)
        // commit blocks until the value is on disk, whereas the userData and token setters use
        // apply, which updates memory at once and writes in the background.
        mEditor.commit()
    }

    //get status
    //set status
    var loginStatus: Boolean
        get() = mSharedPreferences.getBoolean(Constant.SharedPrefKey.LOGIN_STATUS, false)
        set(status) {
            mEditor.putBoolean(Constant.SharedPrefKey.LOGIN_STATUS, status)
            mEditor.commit()
        }

    //get status
    //set status
    var firstTime: Boolean
        get() = mSharedPreferences.getBoolean(Constant.SharedPrefKey.FIRST_TIME, false)
        set(status) {
            mEditor.putBoolean(Constant.SharedPrefKey.FIRST_TIME, status)
            mEditor.commit()
        }

    fun Logout() {
        mEditor.clear()
        mEditor.apply()
    }

    /** Before a user is saved, or after Logout, an empty user. */
    var userData: UserModel
        get() = Gson().fromJson(
            mSharedPreferences.getString(Constant.SharedPrefKey.USER, null),
            UserModel::class.java
        ) ?: UserModel()
        set(userModel) {
            mEditor.putString(Constant.SharedPrefKey.USER, Gson().toJson(userModel))
            mEditor.apply()
        }

    /**
     * Reads default to an empty string when no token is saved, which keeps the !! from throwing.
     */
    var token: String
        get() = mSharedPreferences.getString(Constant.SharedPrefKey.TOEKN, "")!!
        set(token) {
            mEditor.putString(Constant.SharedPrefKey.TOEKN, token)
            mEditor.apply()
        }

    init {
        mSharedPreferences =
            mContext.getSharedPreferences(Constant.SharedPrefKey.SHARED_PREF_NAME, 0)
        mEditor = mSharedPreferences.edit()
        this.mContext = mContext
    }
}
