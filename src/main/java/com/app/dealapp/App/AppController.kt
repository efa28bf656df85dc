/*
 * Application subclass with no startup work; TAG holds its simple class name.
 */
package com.app.dealapp.App

import android.app.Application

class AppController : Application() {
    companion object {
        val TAG: String = AppController::class.java.simpleName
    }
}
