/*
 * Signs a shop provider in with an email and password and routes them to the provider home screen.
 * The click handler checks both fields with isValid. It then passes the saved language, the typed
 * credentials, the device type and the Firebase push token to signIn, which makes an asynchronous
 * Retrofit call. A progress dialog stays up until the call either fails or returns. On a 200 reply
 * the login flag, user and token are written to shared preferences before the next screen opens;
 * any other status shows the server's error text as a toast.
 */
package com.app.dealapp.UI.Activities.CommonActivities

import android.content.Intent
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.UI.Activities.ProviderActivities.MainProviderActivity
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.models.BaseResponse
import com.app.dealapp.models.UserResponse
import com.app.dealapp.utils.CommonUtil
import com.app.dealapp.utils.ValidationUtils
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.android.synthetic.main.activity_sign_in_provider.*

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignInProviderActivity : ParentActivity() {



    override fun getLayoutResource(): Int {
        return R.layout.activity_sign_in_provider
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    /**
     * Both fields must be non-empty before a request is sent. The language is asserted non-null,
     * so it must already exist when the button is tapped; a push token not made yet is sent empty.
     */
    override fun initializeComponents() {

        btnSignIn.setOnClickListener {

            if (isValid()) {

                val lang = mLanguagePrefManager.appLanguage!!
                val email = etMail.text.toString()
                val password = etPassword.text.toString()
                val deviceToken = FirebaseInstanceId.getInstance().token ?: ""
                val deviceType = "android"

                signIn(lang, email, password, deviceType, deviceToken)

            }

        }


        // Opens the first forgot-password step on top of this screen, which stays on the back
        // stack.
        tvForgetPassword.setOnClickListener { ForgetPasswordStepOneActivity.startActivity(mContext as AppCompatActivity) }

    }


    /**
     * Returns straight after enqueueing, and all results are handled in the callback. Each
     * callback path hides the progress dialog shown here, so the dialog does not stay up after
     * success, an error status or a network failure.
     */
    fun signIn(lang: String, email: String, password: String, deviceType: String, deviceToken: String) {

        showProgressDialog(getString(R.string.please_wait))

        RetroWeb.client.create(ServiceApi::class.java)
            .signInShop(lang, "application/json", email, password, deviceType, deviceToken)
            .enqueue(object : Callback<UserResponse> {
                override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                    CommonUtil.handleException(mContext, t)
                    hideProgressDialog()
                }

                override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {

                    hideProgressDialog()

                    // Only status 200 counts as success here. Any other status, including other
                    // 2xx codes, goes to the error-toast branch.
                    if (response.code() == 200)
                    {

                        if (response.isSuccessful)

                        {

                            // These stored values are what SplashActivity reads on the next
                            // launch. It checks loginStatus and userData.type to skip sign-in and
                            // pick the main screen.
                            mSharedPrefManager.loginStatus = true


                            val userData = response.body()!!.user!!
                        mSharedPrefManager.userData=userData

                            val token = response.body()!!.token!!
                            mSharedPrefManager.token=token

                            MainProviderActivity.startActivity(mContext as AppCompatActivity)
                            // Finishing removes the sign-in screen, so pressing back from the
                            // provider home does not return here.
                            finish()

                        }


                    } else {

                        try {
                            // The error body stream is read once here.
                            CommonUtil.makeToast(mContext, CommonUtil.errorMessage(mContext, response.errorBody()))

                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }


    /*
      This method is to validate the input feilds are not empty
     */
    fun isValid(): Boolean {

        // Fields are checked in order and the method returns at the first empty one. If both are
        // empty, only the email field shows the message.
        if (emptyEditText(etMail)) {

            ValidationUtils.emptyValidation(etMail, getString(R.string.fill_empty))
            return false

        } else if (emptyEditText(etPassword)) {

            ValidationUtils.emptyValidation(etPassword, getString(R.string.fill_empty))
            return false

        }

        return true
    }

    private fun emptyEditText(editText: EditText): Boolean {
        // Only a truly empty string counts as empty. A field holding only spaces passes
        // validation.
        return editText.text.toString() == ""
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

    companion object {

        /**
         * Starts the screen without intent flags, so it is pushed on top of the calling activity.
         */
        fun startActivity(mContext: AppCompatActivity) {
            val mIntent = Intent(mContext, SignInProviderActivity::class.java)
            mContext.startActivity(mIntent)
        }
    }


}
