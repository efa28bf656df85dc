/*
 * Runs the client sign-in screen, which offers email and password, Google and Snapchat login. A
 * password login checks that both fields are filled, then posts them with the app language, the
 * device type and the Firebase token. On a 200 reply it stores the login flag, user and token in
 * mSharedPrefManager, opens MainClientActivity and closes this screen. A Google login launches the
 * Google sign-in intent under RC_SIGN_IN, receives the result in onActivityResult and passes the
 * account to updateUI, which calls the social-login endpoint. The Google client must be built in
 * initializeComponents before the no-argument signIn() can launch its intent.
 */
package com.app.dealapp.UI.Activities.CommonActivities

import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.UI.Activities.ClientActivities.MainClientActivity
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.models.UserResponse
import com.app.dealapp.utils.CommonUtil
import com.app.dealapp.utils.ValidationUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.snapchat.kit.sdk.SnapLogin
import com.snapchat.kit.sdk.core.controller.LoginStateController
import com.snapchat.kit.sdk.login.models.UserDataResponse
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback

import java.io.IOException

import kotlinx.android.synthetic.main.activity_sign_in_client.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignInClientActivity : ParentActivity(), LoginStateController.OnLoginStateChangedListener,
    FetchUserDataCallback {
    /**
     * Created in initializeComponents and read by the no-argument signIn(), so that method must
     * not run before initialization.
     */
    lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * True while the password field is masked; each tap on the eye icon flips it together with the
     * field's transformation method.
     */
    var pass: Boolean = true
    /**
     * onActivityResult compares against this request code to pick out the Google sign-in result
     * from other activity results.
     */
    var RC_SIGN_IN = 1007


    companion object {
        /**
         * Opens this screen from any AppCompatActivity and attaches no extras.
         */
        fun startActivity(appCompatActivity: AppCompatActivity) {
            val mIntent = Intent(appCompatActivity, SignInClientActivity::class.java)
            appCompatActivity.startActivity(mIntent)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_sign_in_client
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isEnableToolbar(): Boolean {
        return false
    }

    override fun isEnableBack(): Boolean {
        return false
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return true
    }

    /**
     * Builds the Google client and attaches every click handler; no request is sent until the user
     * taps a control.
     */
    override fun initializeComponents() {
        tvForgetPassword.setOnClickListener {
            ForgetPasswordStepOneActivity.startActivity(mContext as AppCompatActivity)
        }
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        btnSignIn.setOnClickListener {
            if (isValid()) {
                // appLanguage is forced with !! in the call below, so a missing language
                // preference throws before any request is made.
                val language = mLanguagePrefManager.appLanguage
                val email = etMail.text.toString()
                val password = etPassword.text.toString()
                val deviceType = "android"
                // The Firebase token may be null; in that case it is sent as an empty string.
                val deviceToken = FirebaseInstanceId.getInstance().token
                signIn(language!!, email, password, deviceType, deviceToken ?: "")
            }
        }
        tvCreateAccount.setOnClickListener {
            // The four empty strings mean no social account is prefilled, unlike the Google path
            // in updateUI, which passes a name, email, id and "google".
            SignUpClientActivity.startActivity(mContext as AppCompatActivity, "", "", "", "")
        }
        // Skipping opens the main screen without storing any login state, and finish removes this
        // screen from the back stack.
        tvSkip.setOnClickListener {
            MainClientActivity.startActivity(mContext as AppCompatActivity)
            finish()
        }
        ivShowPassword.setOnClickListener {
            // Example: the first tap, with pass true, applies HideReturnsTransformationMethod to
            // show plain text and sets pass false. The next tap masks the text again.
            if (pass) {
                etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                pass = false
                Log.e("sfdsdf", "paaassss1")
            } else {
                etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                pass = true
                Log.e("sfdsdf", "paaassss2")
            }
        }

        ivGoogleImage.setOnClickListener {
            signIn()
        }


        // Registers this activity as a Snapchat login-state listener before the Snapchat button
        // can start a token grant.
        SnapLogin.getLoginStateController(this).addOnLoginStateChangedListener(this)

        ivSnapChat.setOnClickListener {
            SnapLogin.getAuthTokenManager(this).startTokenGrant()
        }
    }

    /**
     * Shows a progress dialog that is hidden on both the response and the failure path. The phone
     * parameter receives the email text from the sign-in button.
     */
    fun signIn(
        lang: String, phone: String, password: String,
        deviceType: String, deviceToken: String
    ) {
        val pDialog = getString(R.string.please_wait)
        showProgressDialog(pDialog)
        val api = RetroWeb.client.create(ServiceApi::class.java)
        api.signIn(lang, "application/json", phone, password, deviceType, deviceToken)
            .enqueue(
                object : Callback<UserResponse> {
                    override fun onResponse(
                        call: Call<UserResponse>,
                        response: Response<UserResponse>
                    ) {
                        hideProgressDialog()
                        // Only a 200 counts as success; any other code, including other 2xx codes,
                        // falls to the toast built from the error body.
                        if (response.code() == 200 && response.isSuccessful) {
                            mSharedPrefManager.loginStatus = true
                            // The !! operators throw if the body, user or token is null, even on a
                            // 200 reply.
                            mSharedPrefManager.userData = response.body()!!.user!!
                            mSharedPrefManager.token = response.body()!!.token!!
                            MainClientActivity.startActivity(mContext as AppCompatActivity)
                            finish()
                        } else {
                            CommonUtil.makeToast(mContext, CommonUtil.errorMessage(mContext, response.errorBody()))
                        }
                    }

                    override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                        // Network and conversion errors arrive here instead of in onResponse.
                        CommonUtil.handleException(mContext, t)
                        hideProgressDialog()
                    }
                })
    }


    /**
     * Checks the email first and then the password, and stops at the first empty field so only one
     * error is shown. Only emptiness is tested, so a single space passes.
     */
    fun isValid(): Boolean {
        if (emptyEditText(etMail)) {
            ValidationUtils.emptyValidation(
                etMail,
                getString(R.string.fill_empty)
            )
            return false
        }
        if (emptyEditText(etPassword)) {
            ValidationUtils.emptyValidation(
                etPassword,
                getString(R.string.fill_empty)
            )
            return false
        }
        return true
    }

    private fun emptyEditText(editText: EditText): Boolean {
        return editText.text.toString() == ""
    }

    private fun matchPasswords(pass: EditText, confirm: EditText): Boolean {
        return pass.text.toString() != confirm.text.toString()
    }

    /**
     * super runs first so the base activity still receives the result. Only RC_SIGN_IN is handled
     * here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }


    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows a failed sign-in as ApiException, whose status code is logged
            // before updateUI(null) is called.
            val account = completedTask.getResult(ApiException::class.java)
            updateUI(account)
        } catch (e: ApiException) {
            Log.e(
                "sdkdskdkdkdsk",
                "signInResult:failed code=" + e.statusCode + ",,,,," + e.cause
            )
            // With null, updateUI does nothing, so a cancelled or failed Google sign-in leaves the
            // user on this screen with no message.
            updateUI(null)
        }
    }


    // Logs in with the Google account; an unknown account is sent to sign-up
    private fun updateUI(account: GoogleSignInAccount?) {
        if (account != null) {
            Log.e("ACCOUNT", account.displayName)
            val pDialog = getString(R.string.please_wait)
            showProgressDialog(pDialog)
            val api = RetroWeb.client.create(ServiceApi::class.java)
            // The Google account id is sent as the social identifier with provider "google". The
            // same id is handed on to sign-up when the server does not return 200.
            api.socialLogin(
                mLanguagePrefManager.appLanguage!!,
                "application/json",
                account.id!!,
                "google",
                "android",
                FirebaseInstanceId.getInstance().token ?: ""
            ).enqueue(object : Callback<UserResponse> {
                override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                    CommonUtil.handleException(mContext, t)
                    hideProgressDialog()
                }

                override fun onResponse(
                    call: Call<UserResponse>,
                    response: Response<UserResponse>
                ) {
                    hideProgressDialog()
                    // A 200 logs in the same way as the password flow. Any non-200 code, not only
                    // one for an unknown account, opens sign-up prefilled with the Google name,
                    // email and id.
                    if (response.code() == 200) {
                        if (response.isSuccessful) {
                            mSharedPrefManager.loginStatus = true
                            mSharedPrefManager.userData = response.body()!!.user!!
                            mSharedPrefManager.token = response.body()!!.token!!
                            MainClientActivity.startActivity(mContext as AppCompatActivity)
                            finish()
                        }
                    } else {
                        try {
                            SignUpClientActivity.startActivity(
                                mContext as AppCompatActivity,
                                account.displayName!!,
                                account.email!!,
                                account.id!!,
                                "google"
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }
    }

    /**
     * This no-argument overload launches Google's account picker; the result comes back through
     * onActivityResult under RC_SIGN_IN.
     */
    fun signIn() {
        Log.e("LOGIN", "LOGIN")
        val signInIntent = mGoogleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Snapchat user-data callback: it returns early when the data is null and shows the display
     * name as a long toast when the me record exists.
     */
    override fun onSuccess(userDataResponse: UserDataResponse?) {
        userDataResponse?.data ?: return
        val meData = userDataResponse.data.me
        if (meData != null) {
            Toast.makeText(mContext, userDataResponse.data.me!!.displayName, Toast.LENGTH_LONG)
                .show()
            val avatar = meData.bitmojiData!!.avatar
        }
    }

    override fun onFailure(failed: Boolean, code: Int) {
    }

    override fun onLoginSucceeded() {
    }

    override fun onLoginFailed() {
    }

    override fun onLogout() {
    }

}
