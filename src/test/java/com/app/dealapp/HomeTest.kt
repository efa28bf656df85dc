/*
 * Robolectric tests of the client and shop home screens: bottom-tab navigation, the sign-in prompt
 * for guests, back-button handling and the close-app prompt. Tabs are switched by setting the
 * selected item, as a user tap would, and the main looper is then run so that fragment changes
 * apply. A prompt counts only while its dialog is still showing. Leaving the app is checked by
 * three things: the screen finishing, a launcher intent, and the process being killed.
 */
package com.app.dealapp

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.app.dealapp.UI.Activities.ClientActivities.MainClientActivity
import com.app.dealapp.UI.Activities.CommonActivities.SignInClientActivity
import com.app.dealapp.UI.Activities.CommonActivities.SplashActivity
import com.app.dealapp.UI.Activities.ProviderActivities.MainProviderActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess

class HomeTest : AppTest() {
    /**
     * isShown also needs every parent to be visible, and a view that is missing counts as not
     * shown.
     */
    private fun shown(a: Activity, id: Int) = a.findViewById<View>(id)?.isShown == true

    /**
     * Setting selectedItemId fires the navigation listener. Idling then commits the fragment
     * switch before anything is checked.
     */
    private fun tap(a: Activity, tab: Int) {
        a.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = tab
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun back(a: Activity) {
        a.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns a dialog only while it is still showing, so a prompt already dismissed reads as
     * null.
     */
    private fun prompt(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    private fun message(d: AlertDialog) = d.findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun press(d: AlertDialog, which: Int) {
        d.getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Going home and killing the process is what the close prompt's positive button must do.
     */
    private fun assertLeftToLauncher(a: Activity) {
        assertTrue(a.isFinishing)
        assertTrue(nextActivity(a).hasCategory(Intent.CATEGORY_HOME))
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test // J8
    fun guestSkipsToHomeAndTabAsksToSignIn() {
        val signIn = Robolectric.buildActivity(SignInClientActivity::class.java).setup().get()
        signIn.findViewById<View>(R.id.tvSkip).performClick()
        val next = nextActivity(signIn)
        assertEquals(MainClientActivity::class.java.name, next.component!!.className)
        val home = Robolectric.buildActivity(MainClientActivity::class.java, next).setup().get()
        tap(home, R.id.navigationWallet)
        assertEquals(home.getString(R.string.you_must_be_user), message(prompt()!!))
        assertTrue(shown(home, R.id.btnOffersTitle))
        assertFalse(shown(home, R.id.bottomNavigation2))
        press(prompt()!!, DialogInterface.BUTTON_POSITIVE)
        val splash = nextActivity(home)
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        assertTrue(splash.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(home.isFinishing)
    }

    @Test
    fun guestDecliningStaysAndIsAskedOnEachTab() {
        val home = Robolectric.buildActivity(MainClientActivity::class.java).setup().get()
        tap(home, R.id.navigationProfile)
        press(prompt()!!, DialogInterface.BUTTON_NEGATIVE)
        assertNull(prompt())
        assertFalse(home.isFinishing)
        assertNull(nextActivity(home))
        assertTrue(shown(home, R.id.btnOffersTitle))
        tap(home, R.id.navigationShare)
        assertEquals(home.getString(R.string.you_must_be_user), message(prompt()!!))
        assertFalse(shown(home, R.id.btnSend))
    }

    @Test // J13
    fun clientTabsShowTheirScreensAndBackReturnsHomeThenAsks() {
        loginAs("0500000002", "client1234")
        val home = Robolectric.buildActivity(MainClientActivity::class.java).setup().get()
        assertTrue(shown(home, R.id.btnOffersTitle))
        for ((tab, view) in listOf(R.id.navigationWallet to R.id.bottomNavigation2, R.id.navigationPrinciple to R.id.tvPrinciple,
            R.id.navigationShare to R.id.btnSend, R.id.navigationProfile to R.id.tvLogOut)) {
            tap(home, tab)
            assertTrue(shown(home, view))
            assertFalse(shown(home, R.id.btnOffersTitle))
        }
        back(home)
        assertNull(prompt())
        assertTrue(shown(home, R.id.btnOffersTitle))
        assertFalse(shown(home, R.id.tvLogOut))
        assertEquals(R.id.navigationOffers, home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
        back(home)
        assertEquals(home.getString(R.string.need_to_close_the_app), message(prompt()!!))
    }

    @Test
    fun clientClosePromptNoStaysOkLeaves() {
        loginAs("0500000002", "client1234")
        val home = Robolectric.buildActivity(MainClientActivity::class.java).setup().get()
        back(home)
        press(prompt()!!, DialogInterface.BUTTON_NEGATIVE)
        assertFalse(home.isFinishing)
        assertNull(nextActivity(home))
        back(home)
        press(prompt()!!, DialogInterface.BUTTON_POSITIVE)
        assertLeftToLauncher(home)
    }

    @Test // J26
    fun shopTabsBackToBillsThenCloses() {
        loginAs("0500000001", "shop1234", shop = true)
        val home = Robolectric.buildActivity(MainProviderActivity::class.java).setup().get()
        assertTrue(shown(home, R.id.relSearch))
        for ((tab, view) in listOf(R.id.navigationScan to R.id.btnScan, R.id.navigationSettings to R.id.tvLogOut)) {
            tap(home, tab)
            assertTrue(shown(home, view))
            assertFalse(shown(home, R.id.relSearch))
            back(home)
            assertNull(prompt())
            assertTrue(shown(home, R.id.relSearch))
            assertFalse(shown(home, view))
            assertEquals(R.id.navigationBills, home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
        }
        tap(home, R.id.navigationScan)
        tap(home, R.id.navigationBills)
        back(home)
        val d = prompt()!!
        assertEquals(home.getString(R.string.need_to_close_the_app), message(d))
        press(d, DialogInterface.BUTTON_POSITIVE)
        assertLeftToLauncher(home)
    }

    @Test
    fun homesLeftBeforeTheirAnswersCloseQuietly() {
        for ((phone, pass, c) in listOf(Triple("0500000002", "client1234", MainClientActivity::class.java),
                Triple("0500000001", "shop1234", MainProviderActivity::class.java))) {
            // The shop sign-in call is chosen by the screen class, so one loop covers both roles.
            loginAs(phone, pass, shop = c == MainProviderActivity::class.java)
            val answers = slowServer()
            Robolectric.buildActivity(c).setup().pause().stop().destroy()
            answers.countDown()
            settle()
        }
    }
}
