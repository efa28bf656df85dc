// Stands in for Snapchat's login kit (a sign-in service): the token grant is always refused.
package com.snapchat.kit.sdk

import android.content.Context
import com.snapchat.kit.sdk.core.controller.LoginStateController

object SnapLogin {
    private val controller = LoginStateController()

    @JvmStatic
    fun getLoginStateController(context: Context) = controller

    @JvmStatic
    fun getAuthTokenManager(context: Context) = AuthTokenManager(controller)
}

class AuthTokenManager(private val controller: LoginStateController) {
    fun startTokenGrant() = controller.loginFailed()
}
