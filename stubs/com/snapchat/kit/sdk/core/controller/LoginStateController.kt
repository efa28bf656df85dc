// Stands in for Snapchat's login state: tells the registered listeners how a login ended.
package com.snapchat.kit.sdk.core.controller

class LoginStateController {
    private val listeners = ArrayList<OnLoginStateChangedListener>()

    fun addOnLoginStateChangedListener(listener: OnLoginStateChangedListener) {
        listeners.add(listener)
    }

    fun loginFailed() = ArrayList(listeners).forEach { it.onLoginFailed() }

    interface OnLoginStateChangedListener {
        fun onLoginSucceeded()
        fun onLoginFailed()
        fun onLogout()
    }
}
