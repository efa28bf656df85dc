/*
 * Tests the launch path: which screen the splash opens for each stored session, how the language
 * choice sets the texts, the intro pager, and the user-type screen's permission requests and
 * links. Screens are chained by building each started intent's activity with open. splashOpens
 * runs a fresh splash against whatever session the test has stored.
 */
package com.app.dealapp

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.app.dealapp.UI.Activities.ClientActivities.MainClientActivity
import com.app.dealapp.UI.Activities.CommonActivities.ChooseLangActivity
import com.app.dealapp.UI.Activities.CommonActivities.ConfirmationActivity
import com.app.dealapp.UI.Activities.CommonActivities.IntroActivtity
import com.app.dealapp.UI.Activities.CommonActivities.SignInClientActivity
import com.app.dealapp.UI.Activities.CommonActivities.SignInProviderActivity
import com.app.dealapp.UI.Activities.CommonActivities.SplashActivity
import com.app.dealapp.UI.Activities.CommonActivities.UserTypesActivtity
import com.app.dealapp.UI.Activities.ProviderActivities.MainProviderActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.karan.churi.PermissionManager.PermissionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartupTest : AppTest() {
    /**
     * Builds and resumes the activity named by the intent's component, passing the intent itself
     * so its extras arrive. An intent without an explicit component throws here.
     */
    private fun open(i: Intent): Activity =
        Robolectric.buildActivity(Class.forName(i.component!!.className).asSubclass(Activity::class.java), i).setup().get()

    /**
     * Waits until the splash has started something, requires the splash to be finishing and
     * returns the started class name. A test can call it again after each change to the stored
     * session.
     */
    private fun splashOpens(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { nextActivityPeek(splash) != null }
        assertTrue(splash.isFinishing)
        return nextActivity(splash).component!!.className
    }

    @Test // J1
    fun newInstallOpensLanguageScreenAndSubscribesToNews() {
        // The topics are cleared first, so finding news afterwards proves this launch subscribed.
        FirebaseMessaging.getInstance().topics.clear()
        assertEquals(ChooseLangActivity::class.java.name, splashOpens())
        assertTrue("news" in FirebaseMessaging.getInstance().topics)
    }

    @Test
    fun splashRoutesByStoredSession() {
        // With no user type stored but firstTime set to true, the splash skips the language screen
        // and opens the user types. Each loginAs then changes what the next splash routes on.
        assertNull(prefs.userData.type)
        prefs.firstTime = true
        assertEquals(UserTypesActivtity::class.java.name, splashOpens())
        loginAs("0500000002", "client1234")
        assertEquals(MainClientActivity::class.java.name, splashOpens())
        val phone = newPhone()
        // An account made through the API is not yet confirmed, so the splash sends it to
        // confirmation rather than to the main screen.
        api.signUp("en", "application/json", "New", phone, "$phone@t.example", "pass1234", "pass1234", "t", "android").execute()
        loginAs(phone, "pass1234")
        assertEquals(ConfirmationActivity::class.java.name, splashOpens())
        loginAs("0500000001", "shop1234", shop = true)
        assertEquals(MainProviderActivity::class.java.name, splashOpens())
    }

    @Test // J2: the splash resets to Arabic; English then drives the texts and the requests' language
    fun chosenLanguageDrivesTextsAndRequests() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { nextActivityPeek(splash) != null }
        val choose = open(nextActivity(splash))
        // English is chosen on the language screen reached from a real splash. The intro, user
        // types and provider sign-in screens then follow from the intents each one starts.
        choose.findViewById<Button>(R.id.btnEnglish).performClick()
        assertTrue(choose.isFinishing)
        val intro = open(nextActivity(choose))
        assertTrue(intro is IntroActivtity)
        assertTrue(screenTexts(intro).containsAll(listOf("Skip", "Next")))
        intro.findViewById<Button>(R.id.btn_skip).performClick()
        val types = open(nextActivity(intro))
        types.findViewById<View>(R.id.linProvider).performClick()
        val signIn = open(nextActivity(types))
        signIn.findViewById<EditText>(R.id.etMail).setText("0500000001")
        signIn.findViewById<EditText>(R.id.etPassword).setText("wrong")
        signIn.findViewById<Button>(R.id.btnSignIn).performClick()
        waitFor { lastToast() != null }
        // A wrong password for the shop phone must be refused with this English sentence.
        assertEquals("Wrong phone number or password", lastToast())
    }

    @Test
    fun arabicChoiceShowsArabicIntro() {
        val choose = Robolectric.buildActivity(ChooseLangActivity::class.java).setup().get()
        choose.findViewById<Button>(R.id.btnArabic).performClick()
        val intro = open(nextActivity(choose))
        assertTrue(screenTexts(intro).containsAll(listOf("تخطي", "التالي")))
    }

    @Test // J3
    fun introSlidesEndOnUserTypes() {
        // Built directly, the intro has three dots, and two Next clicks reach page 2, the last
        // one.
        val intro = Robolectric.buildActivity(IntroActivtity::class.java).setup().get()
        val dots = intro.findViewById<LinearLayout>(R.id.layoutDots)
        val next = intro.findViewById<Button>(R.id.btn_next)
        val active = intro.resources.getIntArray(R.array.preferences_front_light_options)
        val inactive = intro.resources.getIntArray(R.array.preferences_front_light_values)
        assertEquals(3, dots.childCount)
        next.performClick()
        next.performClick()
        assertEquals(2, intro.findViewById<ViewPager>(R.id.view_pager).currentItem)
        // The colour arrays are indexed by the current page: on page 2 the current dot has
        // active[2] and the others inactive[2].
        assertEquals(active[2], (dots.getChildAt(2) as TextView).currentTextColor)
        assertEquals(inactive[2], (dots.getChildAt(0) as TextView).currentTextColor)
        assertEquals(intro.getString(R.string.start), next.text.toString())
        assertEquals(View.GONE, intro.findViewById<View>(R.id.btn_skip).visibility)
        // On the last page Next reads start and finishes the intro. A later splash also opens the
        // user types, so finishing the intro is remembered.
        next.performClick()
        assertTrue(intro.isFinishing)
        assertEquals(UserTypesActivtity::class.java.name, nextActivity(intro).component!!.className)
        assertEquals(UserTypesActivtity::class.java.name, splashOpens())
    }

    @Test // J4
    fun userTypesAskPermissionsAndOpenSignIns() {
        val first = shadowOf(Robolectric.buildActivity(UserTypesActivtity::class.java).setup().get()).lastRequestedPermission
        // The first screen asks for location and camera in one PermissionManager request.
        assertEquals(PermissionManager.REQUEST_CODE, first.requestCode)
        assertTrue(first.requestedPermissions.toList().containsAll(listOf(ACCESS_FINE_LOCATION, CAMERA)))
        shadowOf(context as android.app.Application).grantPermissions(CAMERA)
        // After camera is granted, a new screen asks only for what is still missing.
        val types = Robolectric.buildActivity(UserTypesActivtity::class.java).setup().get()
        val asked = shadowOf(types).lastRequestedPermission
        assertTrue(ACCESS_FINE_LOCATION in asked.requestedPermissions)
        assertFalse(CAMERA in asked.requestedPermissions)
        types.findViewById<View>(R.id.linClient).performClick()
        assertEquals(SignInClientActivity::class.java.name, nextActivity(types).component!!.className)
        types.findViewById<View>(R.id.linProvider).performClick()
        assertEquals(SignInProviderActivity::class.java.name, nextActivity(types).component!!.className)
    }
}
