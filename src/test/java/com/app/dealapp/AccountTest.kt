/*
 * Robolectric tests of client and shop sign-in, Google and Snapchat login, account activation and
 * the two-step password reset, driven through the real screens against the backend. A test builds
 * a screen, types into fields and taps buttons, then opens the next screen from the intent the
 * previous one started. Server refusals and connection failures are read back as toasts, and
 * serverDown makes every later request fail. The backend and the shared preferences live across
 * tests, so each new account gets its own phone number from newPhone, and sign-in state is read
 * back through prefs.
 */
package com.app.dealapp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import backend.Sms
import com.app.dealapp.UI.Activities.ClientActivities.MainClientActivity
import com.app.dealapp.UI.Activities.CommonActivities.ConfirmationActivity
import com.app.dealapp.UI.Activities.CommonActivities.ForgetPasswordStepOneActivity
import com.app.dealapp.UI.Activities.CommonActivities.ForgetPasswordStepTwoActivity
import com.app.dealapp.UI.Activities.CommonActivities.SignInClientActivity
import com.app.dealapp.UI.Activities.CommonActivities.SignInProviderActivity
import com.app.dealapp.UI.Activities.CommonActivities.SignUpClientActivity
import com.app.dealapp.UI.Activities.ProviderActivities.MainProviderActivity
import com.app.dealapp.models.UserResponse
import com.app.dealapp.preferences.LanguagePrefManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.snapchat.kit.sdk.SnapLogin
import com.snapchat.kit.sdk.core.controller.LoginStateController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * Each test starts from a fresh application, but the backend keeps the accounts made by earlier
 * tests.
 */
class AccountTest : AppTest() {
    /**
     * Several assertions compare literal English messages, so the app language is set to English
     * before every test.
     */
    @Before
    fun english() {
        LanguagePrefManager(context).appLanguage = "en"
    }

    /**
     * Holds when no dialog was ever shown or the latest one has closed, so it waits until the
     * screen has finished answering.
     */
    private fun answered() = waitFor { ShadowDialog.getLatestDialog()?.isShowing != true }

    /**
     * The phone number goes into the etMail field. Both fields must be filled before the tap,
     * because the click handler reads and checks them.
     */
    private fun signIn(a: Activity, phone: String, pass: String) {
        a.type(R.id.etMail, phone)
        a.type(R.id.etPassword, pass)
        a.tap(R.id.btnSignIn)
    }

    /**
     * Signs up directly through the API rather than the screens, each time with a new phone. The
     * !! fails the test at once if the backend refuses and sends no body. The default password is
     * the one the activation test later signs in with.
     */
    private fun signedUpClient(pass: String = "pass1234"): Pair<String, UserResponse> {
        val phone = newPhone()
        return phone to api.signUp("en", "application/json", "Test", phone, "$phone@t.example", pass, pass, "t", "android")
            .execute().body()!!
    }

    /**
     * setup() takes the screen through create, start and resume, so its click listeners are wired
     * before any tap.
     */
    private fun client() = Robolectric.buildActivity(SignInClientActivity::class.java).setup().get()

    /**
     * The tap must start the Google sign-in request. Its result is then fed straight back to the
     * screen: null data is delivered as a cancelled result and any other intent as a successful
     * one.
     */
    private fun google(a: Activity, data: Intent?) {
        a.tap(R.id.ivGoogleImage)
        val req = nextActivity(a)
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, req.action)
        shadowOf(a).receiveResult(req, if (data == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
    }

    @Test // J5
    fun clientSignsInWithPhoneAndPassword() {
        val a = client()
        signIn(a, "0500000002", "client1234")
        open(a, MainClientActivity::class.java)
        assertEquals("0500000002", prefs.userData.phone)
        assert(prefs.loginStatus && prefs.token.isNotEmpty())
        // Neither the password nor the device token goes to the log, nor the password into the URL.
        assertTrue(ShadowLog.getLogs().none { it.msg.contains("client1234") || it.msg.contains(prefs.token) })
        // request() builds the HTTP request without sending it, so the URL can be checked for the
        // password.
        assertFalse(api.signIn("en", "application/json", "0500000002", "client1234", "android", "t").request().url().toString().contains("client1234"))
    }

    @Test
    fun clientSignInChecksFieldsAndRefusesWrongPassword() {
        val a = client()
        a.tap(R.id.btnSignIn)
        assertEquals(str(R.string.fill_empty), a.error(R.id.etMail))
        a.type(R.id.etMail, "0500000002")
        a.tap(R.id.btnSignIn)
        assertEquals(str(R.string.fill_empty), a.error(R.id.etPassword))
        assertNull(ShadowDialog.getLatestDialog())
        // toastAfter waits until a new toast is shown, so the backend's refusal text is compared
        // after its answer arrives.
        assertEquals("Wrong phone number or password", toastAfter { signIn(a, "0500000002", "wrong") })
        assertNull(nextActivity(a))
        assertFalse(prefs.loginStatus)
    }

    @Test // J6
    fun googleSignInOfKnownAccountLogsIn() {
        val a = client()
        google(a, Intent().putExtra(GoogleSignIn.EXTRA_ID, "google-client-1").putExtra(GoogleSignIn.EXTRA_EMAIL, "client@example.com")
            .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Sara Ali"))
        open(a, MainClientActivity::class.java)
        assertEquals("0500000002", prefs.userData.phone)
    }

    @Test
    fun googleSignInOfUnknownAccountOpensPrefilledSignUpAndFailureDoesNothing() {
        val a = client()
        google(a, null)
        answered()
        assertNull(nextActivity(a))
        assertFalse(prefs.loginStatus)
        google(a, Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-" + newPhone()).putExtra(GoogleSignIn.EXTRA_EMAIL, "new@g.example")
            .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "New Person"))
        val up = open(a, SignUpClientActivity::class.java)
        assertEquals("New Person", up.findViewById<EditText>(R.id.etName).text.toString())
        assertEquals("new@g.example", up.findViewById<EditText>(R.id.etMail).text.toString())
        assertFalse(prefs.loginStatus)
    }

    @Test // J7
    fun snapchatButtonAsksGrantWhichIsRefused() {
        val a = client()
        var failed = 0
        SnapLogin.getLoginStateController(a).addOnLoginStateChangedListener(object : LoginStateController.OnLoginStateChangedListener {
            override fun onLoginSucceeded() {}
            override fun onLoginFailed() { failed++ }
            override fun onLogout() {}
        })
        a.tap(R.id.ivSnapChat)
        assertEquals(1, failed)
        assertNull(nextActivity(a))
        // Both flags must be false: the screen is not closing and no login was stored.
        assertFalse(a.isFinishing || prefs.loginStatus)
    }

    @Test // J10
    fun activationResendsCodeAndRightCodeOpensClientHome() {
        val (phone, res) = signedUpClient()
        prefs.userData = res.user!!
        prefs.token = res.token!!
        val a = Robolectric.buildActivity(ConfirmationActivity::class.java).setup().get()
        // The resend makes a new code the latest one sent to this phone, so Sms.last returns the
        // code that the next tap sends.
        assertEquals(str(R.string.sucess), toastAfter { a.tap(R.id.tvResend) })
        a.type(R.id.etActivationCode, Sms.last(phone)!!)
        a.tap(R.id.btnSend)
        open(a, MainClientActivity::class.java)
        assertEquals(1, prefs.userData.active)
        // A fresh sign-in shows that the activation was stored by the backend, not only in the
        // local preferences.
        assertEquals(1, api.signIn("en", "application/json", phone, "pass1234", "android", "t").execute().body()!!.user!!.active)
    }

    @Test
    fun activationChecksEmptyAndWrongCode() {
        val res = signedUpClient().second
        prefs.token = res.token!!
        val a = Robolectric.buildActivity(ConfirmationActivity::class.java).setup().get()
        a.tap(R.id.btnSend)
        assertEquals(str(R.string.fill_empty), a.error(R.id.etActivationCode))
        a.type(R.id.etActivationCode, "0000")
        assertEquals("Wrong code", toastAfter { a.tap(R.id.btnSend) })
        assertNull(nextActivity(a))
        // With the default setting, the server answers with a 502 HTML page. The app must still
        // show its connection error, not the page.
        serverDown()
        assertEquals(str(R.string.connection_error), toastAfter { a.tap(R.id.btnSend) })
    }

    @Test // J11
    fun forgottenPasswordIsResetByCodeAndOpensClientHome() {
        val phone = signedUpClient().first
        val one = open(client().apply { tap(R.id.tvForgetPassword) }, ForgetPasswordStepOneActivity::class.java)
        one.type(R.id.etMobile, phone)
        assertEquals(str(R.string.sucess), toastAfter { one.tap(R.id.btnSend) })
        val two = open(one, ForgetPasswordStepTwoActivity::class.java)
        two.type(R.id.etCode, Sms.last(phone)!!)
        two.type(R.id.etNewPassword, "newpass1")
        two.type(R.id.etConfirmNewPassword, "newpass1")
        two.tap(R.id.btnSend)
        open(two, MainClientActivity::class.java)
        assertEquals(phone, prefs.userData.phone)
        // The old password no longer matters: signing in with the new one must get HTTP 200.
        assertEquals(200, api.signIn("en", "application/json", phone, "newpass1", "android", "t").execute().code())
    }

    @Test
    fun forgottenPasswordOfShopOpensShopHome() {
        val one = open(Robolectric.buildActivity(SignInProviderActivity::class.java).setup().get().apply { tap(R.id.tvForgetPassword) },
            ForgetPasswordStepOneActivity::class.java)
        one.type(R.id.etMobile, "0500000001")
        one.tap(R.id.btnSend)
        val two = open(one, ForgetPasswordStepTwoActivity::class.java)
        two.type(R.id.etCode, Sms.last("0500000001")!!)
        two.type(R.id.etNewPassword, "shop1234")
        two.type(R.id.etConfirmNewPassword, "shop1234")
        two.tap(R.id.btnSend)
        open(two, MainProviderActivity::class.java)
        assertEquals("shop", prefs.userData.type)
    }

    @Test
    fun forgottenPasswordChecksFieldsAndShowsServerRefusals() {
        val one = Robolectric.buildActivity(ForgetPasswordStepOneActivity::class.java).setup().get()
        one.tap(R.id.btnSend)
        assertEquals(str(R.string.fill_empty), one.error(R.id.etMobile))
        one.type(R.id.etMobile, newPhone())
        assertEquals("No account has this phone number", toastAfter { one.tap(R.id.btnSend) })
        assertNull(nextActivity(one))
        val two = Robolectric.buildActivity(ForgetPasswordStepTwoActivity::class.java).setup().get()
        // Each tap flags the first field still empty, in the order code, new password,
        // confirmation. Filling that field with "0000" lets the next tap move on, so after the
        // loop all three fields hold "0000".
        for (id in listOf(R.id.etCode, R.id.etNewPassword, R.id.etConfirmNewPassword)) {
            two.tap(R.id.btnSend)
            assertEquals(str(R.string.fill_empty), two.error(id))
            two.type(id, "0000")
        }
        // A confirmation that differs from the new password marks both fields, and no request is
        // sent.
        two.type(R.id.etConfirmNewPassword, "other")
        two.tap(R.id.btnSend)
        assertEquals(str(R.string.password_not_matches), two.error(R.id.etConfirmNewPassword))
        assertEquals(str(R.string.password_not_matches), two.error(R.id.etNewPassword))
        // Matching passwords again lets the request go out, so the refusal now comes from the
        // backend, about the code.
        two.type(R.id.etConfirmNewPassword, "0000")
        assertEquals("Wrong code", toastAfter { two.tap(R.id.btnSend) })
        assertNull(nextActivity(two))
        // Both steps must turn the gateway error page into the connection-error toast.
        serverDown()
        assertEquals(str(R.string.connection_error), toastAfter { one.tap(R.id.btnSend) })
        assertEquals(str(R.string.connection_error), toastAfter { two.tap(R.id.btnSend) })
    }

    @Test // J12
    fun shopSignsInAndOpensShopHome() = withoutPushToken {
        val a = Robolectric.buildActivity(SignInProviderActivity::class.java).setup().get()
        signIn(a, "0500000001", "shop1234")
        open(a, MainProviderActivity::class.java)
        assertEquals("shop", prefs.userData.type)
    }

    @Test
    fun shopSignInChecksFieldsAndShowsServerRefusal() {
        val a = Robolectric.buildActivity(SignInProviderActivity::class.java).setup().get()
        a.tap(R.id.btnSignIn)
        assertEquals(str(R.string.fill_empty), a.error(R.id.etMail))
        a.type(R.id.etMail, "0500000001")
        a.tap(R.id.btnSignIn)
        assertEquals(str(R.string.fill_empty), a.error(R.id.etPassword))
        a.type(R.id.etPassword, "wrong")
        assertEquals("Wrong phone number or password", toastAfter { a.tap(R.id.btnSignIn) })
        assertNull(nextActivity(a))
        assertFalse(prefs.loginStatus)
        serverDown()
        assertEquals(str(R.string.connection_error), toastAfter { a.tap(R.id.btnSignIn) })
    }
}
