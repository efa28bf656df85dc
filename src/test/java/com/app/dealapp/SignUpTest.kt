/*
 * Drives client sign-up under Robolectric from the sign-in screen, either plainly or after an
 * unknown Google account, and checks the result in the stored preferences and through direct API
 * calls. Helpers build the screens, fill the form, work the list pickers and the photo picker, and
 * register. Register must come after fill, since it taps the button and expects the confirmation
 * screen. The last test walks the form's checks in the order the form reports them, then the
 * server's refusals.
 */
package com.app.dealapp

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.View.MeasureSpec
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.dealapp.UI.Activities.CommonActivities.ConfirmationActivity
import com.app.dealapp.UI.Activities.CommonActivities.SignInClientActivity
import com.app.dealapp.UI.Activities.CommonActivities.SignUpClientActivity
import com.app.dealapp.UI.Activities.CommonActivities.TermsActivity
import com.app.dealapp.UI.views.ListDialog
import com.app.dealapp.preferences.LanguagePrefManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SignUpTest : AppTest() {
    /**
     * Runs before each test so that the literal English texts asserted below, such as picker
     * titles and server messages, match.
     */
    @Before
    fun english() {
        LanguagePrefManager(context).appLanguage = "en"
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun signIn() = Robolectric.buildActivity(SignInClientActivity::class.java).setup().get()

    private fun plainSignUp() = open(signIn().apply { tap(R.id.tvCreateAccount) }, SignUpClientActivity::class.java)

    // An unknown Google account, as the sign-in screen sends it to sign-up.
    private fun socialSignUp(id: String): SignUpClientActivity {
        val a = signIn()
        a.tap(R.id.ivGoogleImage)
        shadowOf(a).receiveResult(nextActivity(a), Activity.RESULT_OK, Intent().putExtra(GoogleSignIn.EXTRA_ID, id)
            .putExtra(GoogleSignIn.EXTRA_EMAIL, "$id@g.example").putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "G User"))
        return open(a, SignUpClientActivity::class.java)
    }

    private fun fill(a: Activity, phone: String) {
        if (a.text(R.id.etName).isEmpty()) a.type(R.id.etName, "New User")
        if (a.text(R.id.etMail).isEmpty()) a.type(R.id.etMail, "$phone@t.example")
        a.type(R.id.etPhone, phone)
        a.type(R.id.etPassword, "pass1234")
        a.type(R.id.etConfirmPassword, "pass1234")
        a.findViewById<CheckBox>(R.id.cbAgreeTerms).isChecked = true
    }

    /**
     * Needs a filled form. After the tap the confirmation screen must open, and the stored user
     * must carry the typed phone, active 0 and a logged-in status.
     */
    private fun register(a: Activity, phone: String) {
        a.tap(R.id.btnRegister)
        open(a, ConfirmationActivity::class.java)
        assertEquals(phone, prefs.userData.phone)
        assertEquals(0, prefs.userData.active)
        assert(prefs.loginStatus)
    }

    // Taps the picture as a user would, granting the permission, and answers the picker with a file.
    private fun pickPicture(a: Activity): ByteArray {
        // With the permission granted beforehand, the tap goes straight to the chooser, unlike the
        // first tap in signUpWithPictureAsksPermissionAndUploadsIt.
        shadowOf(a.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        a.tap(R.id.ivProfilePic)
        val f = File(context.cacheDir, "me.png")
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB).apply { setRGB(1, 1, 0xFF0000) }, "png", f)
        val req = nextActivity(a)
        assertEquals(Intent.ACTION_CHOOSER, req.action)
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, Intent().setData(Uri.fromFile(f)))
        return f.readBytes()
    }

    private fun pick(a: Activity, field: Int, row: Int): List<String> {
        a.tap(field)
        waitFor { ShadowDialog.getLatestDialog().let { it is ListDialog && it.isShowing } }
        val d = ShadowDialog.getLatestDialog()
        val rv = d.findViewById<RecyclerView>(R.id.rvRecycle)
        // The list is measured and laid out by hand at a fixed 1080×1920 so that the layout
        // manager holds views for its rows. findViewByPosition returns null for rows that are not
        // laid out, so every row must fit.
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        val rows = (0 until rv.adapter!!.itemCount).map { (rv.layoutManager!!.findViewByPosition(it) as TextView).text.toString() }
        rv.layoutManager!!.findViewByPosition(row)!!.performClick()
        assertFalse(d.isShowing)
        // Returns the title and then every row, e.g. Countries, Saudi Arabia, UAE for the country
        // field, after clicking the chosen row and requiring the dialog to close.
        return listOf(d.findViewById<TextView>(R.id.tvTitle).text.toString()) + rows
    }

    @Test // J9: plain sign-up with the pickers; the new account is inactive and goes to confirmation
    fun plainSignUpWithPickersGoesToConfirmation() {
        val a = plainSignUp()
        val phone = newPhone()
        fill(a, phone)
        // Row 1 picks UAE. The city list then holds only Dubai, and gender row 1 is Female, as the
        // field texts confirm.
        assertEquals(listOf("Countries", "Saudi Arabia", "UAE"), pick(a, R.id.etCountry, 1))
        assertEquals(listOf("Cities", "Dubai"), pick(a, R.id.etCity, 0))
        assertEquals(listOf("Gender", "Male", "Female", "Not specified"), pick(a, R.id.etGender, 1))
        assertEquals(listOf("UAE", "Dubai", "Female"), listOf(R.id.etCountry, R.id.etCity, R.id.etGender).map { a.text(it) })
        register(a, phone)
        assertEquals(200, api.signIn("en", "application/json", phone, "pass1234", "android", "t").execute().code())
    }

    @Test
    fun signUpWithPictureAsksPermissionAndUploadsIt() {
        val a = plainSignUp()
        // Without the permission, the first tap only requests it: the next started activity is the
        // permission request, and nothing follows it.
        a.tap(R.id.ivProfilePic)
        assert(Manifest.permission.READ_EXTERNAL_STORAGE in shadowOf(a).lastRequestedPermission.requestedPermissions)
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextActivity(a).action)
        assertNull(nextActivity(a))
        val pic = pickPicture(a)
        val phone = newPhone()
        fill(a, phone)
        register(a, phone)
        assertArrayEquals(pic, URL(prefs.userData.photo).readBytes())
    }

    @Test
    fun socialSignUpLinksTheGoogleAccount() {
        val id = "g-" + newPhone()
        val a = socialSignUp(id)
        val phone = newPhone()
        fill(a, phone)
        register(a, phone)
        assertEquals("$id@g.example", prefs.userData.email)
        val res = api.socialLogin("en", "application/json", id, "google", "android", "t").execute()
        // Social login by the Google id finds the account with the phone entered on the form, so
        // the sign-up linked the two.
        assertEquals(phone, res.body()!!.user!!.phone)
    }

    @Test
    fun socialSignUpWithPictureLinksAndUploads() {
        val id = "g-" + newPhone()
        val a = socialSignUp(id)
        val pic = pickPicture(a)
        val phone = newPhone()
        fill(a, phone)
        register(a, phone)
        assertArrayEquals(pic, URL(prefs.userData.photo).readBytes())
        assertEquals(phone, api.socialLogin("en", "application/json", id, "google", "android", "t").execute().body()!!.user!!.phone)
    }

    @Test
    fun signUpChecksFormAndShowsServerRefusal() {
        val a = withoutPushToken { plainSignUp() }
        a.tap(R.id.tvTerms)
        val terms = nextActivity(a)
        assertEquals(TermsActivity::class.java.name to "terms", terms.component!!.className to terms.getStringExtra("type"))
        pick(a, R.id.etGender, 0)
        // A city cannot be picked before a country, and a toast says so.
        assertEquals(str(R.string.choose_your_country_please), toastAfter { a.tap(R.id.etCity) })
        // With the terms box unchecked, the register tap is refused before any field is checked.
        assertEquals(str(R.string.agreements), toastAfter { a.tap(R.id.btnRegister) })
        a.findViewById<CheckBox>(R.id.cbAgreeTerms).isChecked = true
        // Each tap reports fill_empty on the first empty field in this order, so each field is
        // filled before the next tap. The two password fields end up with different values.
        for (id in listOf(R.id.etName, R.id.etPhone, R.id.etMail, R.id.etPassword, R.id.etConfirmPassword)) {
            a.tap(R.id.btnRegister)
            assertEquals(str(R.string.fill_empty), a.error(id))
            a.type(id, "x" + newPhone())
        }
        a.tap(R.id.btnRegister)
        assertEquals(str(R.string.password_not_matches), a.error(R.id.etConfirmPassword))
        assertEquals(str(R.string.password_not_matches), a.error(R.id.etPassword))
        // No progress dialog means the mismatch stopped registration before any request.
        assertFalse(ShadowDialog.getLatestDialog() is ProgressDialog)
        a.type(R.id.etConfirmPassword, a.text(R.id.etPassword))
        // 0500000002 already belongs to the client that StartupTest logs in as, so the server
        // refuses it and no screen opens.
        a.type(R.id.etPhone, "0500000002")
        assertEquals("This phone number is taken", toastAfter { a.tap(R.id.btnRegister) })
        assertNull(nextActivity(a))
        serverDown()
        assertEquals(str(R.string.connection_error), toastAfter { a.tap(R.id.btnRegister) })
    }
}
