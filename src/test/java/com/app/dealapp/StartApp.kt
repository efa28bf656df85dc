/*
 * Boots the app from the splash and, for five seconds, follows whichever activity each screen
 * starts, then prints the class and texts of the last one reached.
 */
package com.app.dealapp

import android.app.Activity
import android.os.Looper
import com.app.dealapp.UI.Activities.CommonActivities.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The start: boots the app from its launcher as a new install and prints the screen it reaches. */
class StartApp : AppTest() {
    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            // No started activity means another 50 ms poll; otherwise the started intent's class
            // is built and watched next.
            val next = shadowOf(activity).nextStartedActivity ?: continue
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
        println("Activity: " + activity.javaClass.name)
        println("Texts: " + screenTexts(activity))
    }

}
