package com.app.dealapp

import com.app.dealapp.UI.Activities.CommonActivities.ChooseLangActivity
import com.app.dealapp.UI.Activities.CommonActivities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class StartupTest : AppTest() {
    @Test
    fun newInstallOpensLanguageScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { nextActivityPeek(splash) != null }
        assertEquals(ChooseLangActivity::class.java.name, nextActivity(splash).component!!.className)
    }
}
