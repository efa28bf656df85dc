/*
 * Robolectric tests of the profile and settings tabs of the client and shop home screens, and of
 * the screens they lead to: terms, help, questions, the contact form and the profile editor. Each
 * tab test logs in as a fixed client or shop account through tab, selects the bottom-navigation
 * item and drains the main looper so posted work runs. Taps go through tap, which returns the
 * intent the click started, or null when nothing was started, as with clicks that open a
 * confirmation dialog that answer then confirms or declines. Screens that load data are awaited
 * with waitFor, and serverDown comes near the end of a test to check the connection-error toast.
 */
package com.app.dealapp

import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.dealapp.UI.Activities.ClientActivities.MainClientActivity
import com.app.dealapp.UI.Activities.CommonActivities.*
import com.app.dealapp.UI.Activities.ProviderActivities.*
import com.app.dealapp.UI.views.ListDialog
import com.app.dealapp.preferences.LanguagePrefManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import javax.imageio.ImageIO

class ProfileTest : AppTest() {
    /**
     * A getter, so each use makes a new LanguagePrefManager over the test context.
     */
    private val lang get() = LanguagePrefManager(context)
    private val client = MainClientActivity::class.java
    private val shop = MainProviderActivity::class.java

    /**
     * Every test starts from English so the English texts asserted below match, whatever an
     * earlier test switched to.
     */
    @Before
    fun english() { lang.appLanguage = "en" }

    private fun idle() = shadowOf(getMainLooper()).idle()
    private fun Activity.v(id: Int) = findViewById<View>(id)
    private fun Activity.et(id: Int) = findViewById<EditText>(id)
    private fun Activity.txt(id: Int) = findViewById<TextView>(id).text.toString().trim()
    /**
     * Short class name of the intent's target; for example, a name ending in .TermsActivity gives
     * TermsActivity. It fails on a null intent.
     */
    private fun screen(i: Intent?) = i!!.component!!.className.substringAfterLast('.')
    /**
     * Idles the main looper after the click so posted work runs before the started intent, if any,
     * is read.
     */
    private fun tap(a: Activity, id: Int): Intent? { a.v(id).performClick(); idle(); return nextActivity(a) }
    /**
     * Acts on the most recent dialog, which must be an AlertDialog.
     */
    private fun answer(ok: Boolean = true) { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(if (ok) BUTTON_POSITIVE else BUTTON_NEGATIVE).performClick(); idle() }

    private fun <T : Activity> tab(c: Class<T>, tab: Int): T {
        // The class decides the account: the client screen logs in as a client, and anything else
        // logs in as the shop.
        if (c == client) loginAs("0500000002", "client1234") else loginAs("0500000001", "shop1234", true)
        return Robolectric.buildActivity(c).setup().get().also { it.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = tab; idle() }
    }

    private fun open(start: (AppCompatActivity) -> Unit): AppCompatActivity {
        val host = Robolectric.buildActivity(PagesActivity::class.java).setup().get()
        start(host)
        val i = nextActivity(host)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<AppCompatActivity>, i).setup().get()
    }

    private fun RecyclerView.row(i: Int) = rows(this)[i]


    // J23 and J29: the profile screen's user, then where each of its rows leads.
    private fun checkProfile(a: Activity, first: String, last: String) {
        // The name row must hold both first and last name in any layout, and the location row must
        // equal the stored user's city.
        assertTrue(a.txt(R.id.tvProfileName).let { it.contains(first) && it.contains(last) })
        assertEquals(prefs.userData.city!!.name, a.txt(R.id.tvProfileLocation))
        assertEquals(listOf("EditProviderProfileActivity", "TermsActivity", "HelpActivity", "QuestionsActivity"),
            listOf(R.id.ivSettings, R.id.tvConditions, R.id.tvHelp, R.id.tvCommonQuestions).map { screen(tap(a, it)) })
        // Terms are reached through TermsActivity with type terms; the same screen shows usage
        // text under another type.
        assertEquals("terms", tap(a, R.id.tvConditions)!!.getStringExtra("type"))
        assertTrue(tap(a, R.id.tvShareApp)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=com.app.dealapp"))
        // Log out starts nothing by itself. It asks first, and only confirming clears the login
        // and returns to SplashActivity.
        assertNull(tap(a, R.id.tvLogOut))
        answer()
        assertFalse(prefs.loginStatus)
        assertEquals("SplashActivity", screen(nextActivity(a)))
    }

    @Test
    fun profileTabShowsUserAndLeadsToItsScreens() = checkProfile(tab(client, R.id.navigationProfile), "Sara", "Ali")

    @Test
    fun shopSettingsTabShowsShopAndLeadsToItsScreens() {
        val a = tab(shop, R.id.navigationSettings)
        // The shop's language row is confirmed before the shared checks, which must store ar and
        // restart at SplashActivity; the profile checks then run on the same, not yet restarted,
        // screen.
        tap(a, R.id.tvChangeLanguage); answer()
        assertEquals("ar" to "SplashActivity", lang.appLanguage to screen(nextActivity(a)))
        checkProfile(a, "Saad", "Alharbi")
    }

    @Test
    fun languageToggleRestartsInTheOtherLanguage() {
        var a = tab(client, R.id.navigationProfile)
        // In English the row offers the other language, so its label is in Arabic.
        assertEquals("العربية", a.txt(R.id.tvChangeLanguage))
        // Declining the dialog must leave the stored language as it was.
        assertNull(tap(a, R.id.tvChangeLanguage)); answer(false)
        assertEquals("en", lang.appLanguage)
        assertNull(tap(a, R.id.tvChangeLanguage)); answer()
        assertEquals("ar", lang.appLanguage)
        // Follows the restart: the confirm's intent opens SplashActivity, which starts the client
        // home only after some time, hence the waitFor.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, nextActivity(a)).setup().get()
        waitFor { nextActivityPeek(splash) != null }
        a = Robolectric.buildActivity(client, nextActivity(splash).also { assertEquals("MainClientActivity", screen(it)) }).setup().get()
        a.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigationProfile
        idle()
        // After the restart the row offers en and the rest of the screen shows Arabic labels.
        assertTrue(screenTexts(a).containsAll(listOf("en", "تسجيل الخروج")))
        tap(a, R.id.tvChangeLanguage); answer()
        assertEquals("en", lang.appLanguage)
    }

    @Test
    fun principleShowsTextAndLinks() {
        val a = tab(client, R.id.navigationPrinciple)
        // The principle text is filled in after loading, so the test waits until it is non-empty.
        waitFor { a.txt(R.id.tvPrinciple).isNotEmpty() }
        assertTrue(a.txt(R.id.tvPrinciple).startsWith("The app gathers the best offers"))
        mapOf(R.id.ibFace to "https://facebook.com/deals.page", R.id.ibInsta to "https://instagram.com/deals.photos",
            R.id.ibTwitter to "https://twitter.com/deals_news", R.id.ibSnap to "https://snapchat.com/add/deals.snap",
            R.id.ibWhats to "https://api.whatsapp.com/send?phone=966500000000").forEach { (id, url) ->
            assertEquals(Intent.ACTION_VIEW to url, tap(a, id)!!.let { it.action to it.dataString })
        }
        // The email button wraps its SENDTO intent in a chooser, so the mail intent is read from
        // EXTRA_INTENT.
        val mail = tap(a, R.id.ibEmail)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SENDTO, "mailto", "info@example.com"), mail.let { listOf(it.action, it.data!!.scheme, it.data!!.schemeSpecificPart) })
    }

    @Test
    fun contactUsFlagsEmptyFieldsThenSends() {
        val a = tab(client, R.id.navigationShare)
        // Counted before any click, to prove that none of the invalid attempts reached the
        // backend.
        val sent = backend.contacts.size
        // Each click flags the first still-empty field in form order; filling that field with x
        // lets the next click reach the following field.
        for (f in listOf(R.id.etMail, R.id.etMessageTitle, R.id.etMessageSubject).map { a.et(it) }) {
            a.v(R.id.btnSend).performClick()
            assertEquals(a.getString(R.string.fill_empty), f.error)
            f.setText("x")
        }
        // After the loop all three fields hold x, but no further click was made, so the count must
        // still be unchanged.
        idle()
        assertEquals(sent, backend.contacts.size)
        // newPhone makes the address unique, so the contains check below cannot match a message
        // sent by another test.
        val mail = "${newPhone()}@mail.test"
        a.et(R.id.etMail).setText(mail)
        a.et(R.id.etMessageTitle).setText("Late coupon")
        a.et(R.id.etMessageSubject).setText("It did not arrive")
        a.v(R.id.btnSend).performClick()
        waitFor { lastToast() == a.getString(R.string.sucess) }
        assertTrue(backend.contacts.contains(mapOf("email" to mail, "subject" to "Late coupon", "message" to "It did not arrive")))
        // A successful send clears the form.
        assertEquals("", a.txt(R.id.etMail))
        // The WhatsApp button gets its click listener later, so the tap waits until one is set.
        waitFor { a.v(R.id.btnChatWhatsApp).hasOnClickListeners() }
        assertEquals("https://api.whatsapp.com/send?phone=966500000000", tap(a, R.id.btnChatWhatsApp)!!.dataString)
        // Sent, then left before the answer came.
        val c = Robolectric.buildActivity(client).setup()
        // All three fields get the same text so validation passes and a request goes out.
        listOf(R.id.etMail, R.id.etMessageTitle, R.id.etMessageSubject).forEach { c.get().et(it).setText(mail) }
        c.get().v(R.id.btnSend).performClick()
        // The activity is destroyed while the send is still pending; settle lets that work finish,
        // and the test only needs nothing to fail.
        c.pause().stop().destroy()
        settle()
    }

    @Test
    fun termsAndUsageTexts() {
        for ((type, title, text) in listOf(Triple("terms", "Terms and conditions", "Coupons are used under each shop's terms."),
                Triple("usage", "How to use", "Pick an offer, take the coupon and show its code at the shop."))) {
            // The type extra chooses both the action-bar title and the text loaded into tvTerms.
            val a = open { TermsActivity.startActivity(it, type) }
            waitFor { a.txt(R.id.tvTerms).isNotEmpty() }
            assertEquals(title to text, a.supportActionBar!!.title to a.txt(R.id.tvTerms))
        }
        serverDown()
        // With the server down, opening either type must toast connection_error.
        for (type in listOf("terms", "usage")) assertEquals(str(R.string.connection_error), toastAfter { open { TermsActivity.startActivity(it, type) } })
    }

    @Test
    fun helpShowsTheItemsOfTheUsersType() {
        // Client and shop accounts get different help lists, three items for a client and two for
        // a shop, each checked by count and by its first text.
        for ((shop, first, n) in listOf(Triple(false, "Pick your city and browse offers", 3), Triple(true, "Scan the coupon code", 2))) {
            loginAs(if (shop) "0500000001" else "0500000002", if (shop) "shop1234" else "client1234", shop)
            val rv = open { HelpActivity.startActivity(it) }.findViewById<RecyclerView>(R.id.rvRecycle)
            waitFor { rv.adapter!!.itemCount > 0 }
            assertEquals(n to first, rv.adapter!!.itemCount to rv.row(0).findViewById<TextView>(R.id.tvText).text.toString())
        }
        serverDown()
        assertEquals(str(R.string.connection_error), toastAfter { open { HelpActivity.startActivity(it) } })
    }

    @Test
    fun questionsExpandTheirAnswers() {
        val rv = open { QuestionsActivity.startActivity(it) }.findViewById<RecyclerView>(R.id.recycleQuestions)
        waitFor { rv.adapter!!.itemCount > 0 }
        // Each answer starts hidden; tapping the title shows it, and tapping the row's image hides
        // it again.
        assertEquals(3, rv.adapter!!.itemCount)
        val row = rv.row(0)
        val answer = row.findViewById<TextView>(R.id.itemDescription)
        assertEquals(View.GONE, answer.visibility)
        row.findViewById<TextView>(R.id.itemDescriptionTitle).apply { assertEquals("How do I get a coupon?", text.toString()) }.performClick()
        assertEquals(View.VISIBLE to "Open the offer and tap the coupon button.", answer.visibility to answer.text.toString().trim())
        row.findViewById<View>(R.id.itemDescriptionImg).performClick()
        assertEquals(View.GONE, answer.visibility)
    }

    // The edit form's pickers: a row of the country, the city and the gender list.
    private fun pick(a: Activity, country: Int, city: Int, gender: Int) {
        // Rows are positions in each picker dialog's list, not ids.
        for ((id, row) in listOf(R.id.etCountry to country, R.id.etCity to city, R.id.etGender to gender)) {
            // The previous dialog is kept so the wait below ends only on a newly shown ListDialog,
            // not on a stale one from the last picker.
            val before = ShadowDialog.getLatestDialog()
            a.v(id).performClick()
            waitFor { ShadowDialog.getLatestDialog().let { it !== before && it is ListDialog } }
            ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvRecycle).row(row).performClick()
            idle()
        }
    }

    private fun save(a: Activity, pass: String? = null) {
        // A null pass leaves both password fields untouched, while an empty string clears them.
        pass?.let { a.et(R.id.etPassword).setText(it); a.et(R.id.etConfirmPassword).setText(it) }
        // Clears earlier toasts so the wait below ends only on this save's toast or on the screen
        // closing.
        ShadowToast.reset()
        a.v(R.id.btnSave).performClick()
        waitFor { a.isFinishing || lastToast() != null }
    }

    @Test
    fun editProfileAsClient() {
        // newClient returns the new account's phone, which the form must show.
        val phone = newClient()
        val a = open { EditProviderProfileActivity.startActivity(it) }
        assertEquals(phone, a.txt(R.id.etPhone))
        // Country row 0, city row 1 and gender row 1 map to the three texts checked next.
        pick(a, 0, 1, 1)
        assertEquals(listOf("Saudi Arabia", "Jeddah", "Female"), listOf(R.id.etCountry, R.id.etCity, R.id.etGender).map { a.txt(it) })
        a.et(R.id.etFName).setText("Nada")
        save(a)
        assertTrue(a.isFinishing)
        assertEquals(a.getString(R.string.sucess), lastToast())
        // Signing in again reads the saved user from the server, so the change must be stored
        // there as well as in prefs.
        val user = api.signIn("en", "application/json", phone, "pass1234", "android", "t").execute().body()!!.user!!
        assertEquals(listOf("Nada", "Jeddah", "Nada"), listOf(user.first_name, user.city!!.name, prefs.userData.first_name))
    }

    @Test
    fun editProfileAsShopFromItsSettings() {
        val home = tab(shop, R.id.navigationSettings)
        val a = Robolectric.buildActivity(EditProviderProfileActivity::class.java, tap(home, R.id.ivSettings)).setup().get()
        // For a shop, the last-name field shows the service_provider value of the stored user.
        assertEquals(listOf("Saad", prefs.userData.service_provider), listOf(a.txt(R.id.etFName), a.txt(R.id.etLName)))
        pick(a, 0, 0, 0)
        // Saves with the shop's current password, so signing in with it afterwards must still work
        // and the account must stay a shop.
        save(a, "shop1234")
        assertTrue(a.isFinishing)
        assertEquals("shop", prefs.userData.type)
        assertTrue(api.signInShop("en", "application/json", "0500000001", "shop1234", "android", "t").execute().isSuccessful)
    }

    @Test
    fun editProfileWithPictureAndPassword() {
        val phone = newClient()
        // With storage read permission granted, the picture tap opens a chooser; editProfileChecks
        // covers the ungranted case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val img = File.createTempFile("photo", ".png").also { ImageIO.write(java.awt.image.BufferedImage(8, 8, 1), "png", it) }
        var photo = prefs.userData.photo
        // Three saves: a picture with a new password, a picture with an empty password, then no
        // picture with another new password.
        for ((picture, pass) in listOf(true to "newpass1", true to "", false to "newpass2")) {
            val a = open { EditProviderProfileActivity.startActivity(it) }
            pick(a, 0, 0, 0)
            if (picture) {
                a.v(R.id.ivProfilePic).performClick()
                val chooser = nextActivity(a)
                assertEquals(Intent.ACTION_CHOOSER, chooser.action)
                shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(img)))
            }
            save(a, pass)
            // The stored photo must change exactly when a picture was chosen.
            assertTrue(a.isFinishing && picture == (prefs.userData.photo != photo))
            photo = prefs.userData.photo
        }
        assertTrue(photo!!.contains("/images/u"))
        // Only the last password is checked, and it must be accepted at sign-in.
        assertTrue(api.signIn("en", "application/json", phone, "newpass2", "android", "t").execute().isSuccessful)
    }

    @Test
    fun editProfileChecks() {
        newClient()
        val a = open { EditProviderProfileActivity.startActivity(it) }
        // A gender picked before any country: the city tap still asks for the country first.
        a.v(R.id.etGender).performClick()
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvRecycle).row(1).performClick()
        a.v(R.id.etCity).performClick()
        assertEquals(a.getString(R.string.choose_your_country_please), lastToast())
        a.v(R.id.ivProfilePic).performClick()
        // Storage permission is not granted here, so the picture tap asks for it with request code
        // 400 instead of opening a chooser.
        assertEquals(400, shadowOf(a).lastRequestedPermission.requestCode)
        // Empty fields are flagged one at a time, in the form's order.
        for (id in listOf(R.id.etMail, R.id.etFName, R.id.etPhone, R.id.etCountry, R.id.etCity, R.id.etGender)) {
            // Each field is emptied alone, saved, checked for the error and then restored, so only
            // that field can be flagged.
            val old = a.txt(id)
            a.et(id).setText("")
            a.v(R.id.btnSave).performClick()
            assertEquals(a.getString(R.string.fill_empty), a.et(id).error)
            a.et(id).setText(old)
            // After the phone step, country, city and gender are picked again at rows 0, 0, 0
            // before those fields are emptied in turn.
            if (id == R.id.etPhone) pick(a, 0, 0, 0)
        }
        // A differing confirmation and an empty one must both flag both password fields with
        // password_not_matches.
        for (c in listOf("abc99999", "")) {
            a.et(R.id.etPassword).setText("abc12345")
            a.et(R.id.etConfirmPassword).setText(c)
            // Errors are cleared before each click so the assertions see only what that click set.
            listOf(R.id.etPassword, R.id.etConfirmPassword).forEach { a.et(it).error = null }
            a.v(R.id.btnSave).performClick()
            for (f in listOf(R.id.etPassword, R.id.etConfirmPassword)) assertEquals(a.getString(R.string.password_not_matches), a.et(f).error)
        }
        assertFalse(a.isFinishing)
        // A phone already used by the second account makes the server refuse the save; its message
        // is shown as a toast, and the screen stays open.
        a.et(R.id.etPhone).setText("0500000002")
        save(a, "")
        assertEquals("This phone number is taken", lastToast())
        assertFalse(a.isFinishing)
        serverDown()
        // The same save with the server down must toast connection_error.
        save(a, "")
        assertEquals(str(R.string.connection_error), lastToast())
    }
}
