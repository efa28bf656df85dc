/*
 * Lets a user activate their account with a code, or ask for the code to be sent again, by calling
 * ServiceApi through the shared Retrofit client with the app language and a "Bearer" token from
 * shared preferences. initializeComponents wires both buttons; the activate path first passes
 * isValid, which marks the field when it is empty. Each request shows a progress dialog, and both
 * callbacks hide it before the outcome is toasted. A successful activation stores the login
 * status, user and new token, then opens MainClientActivity and closes this screen.
 */
package com.app.dealapp.UI.Activities.CommonActivities

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.UI.Activities.ClientActivities.MainClientActivity
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.models.BaseResponse
import com.app.dealapp.models.UserResponse
import com.app.dealapp.utils.CommonUtil
import com.app.dealapp.utils.ValidationUtils
import kotlinx.android.synthetic.main.activity_confirm_activation.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfirmationActivity : ParentActivity() {

    override fun getLayoutResource(): Int {
        return R.layout.activity_confirm_activation
    }

    override fun initializeComponents() {

        // Resending needs no input, and the token is read at click time, so it is the value stored
        // when the button is pressed.
        tvResend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The `!!` throws if no app language is stored.
                val language = mLanguagePrefManager.appLanguage!!
                val token = "Bearer " + mSharedPrefManager.token
                resendCode(language, token)
            }
        })

        btnSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty code stops here: the field is marked and no request is made.
                if (isValid()) {
                    val language = mLanguagePrefManager.appLanguage!!
                    val token = "Bearer " + mSharedPrefManager.token
                    activateAccount(language, token, etActivationCode.text.toString())
                }
            }
        })
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun isEnableBack(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isEnableToolbar(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return true
    }

    /**
     * Returns false only when the field is exactly empty; whitespace such as " " passes and is
     * sent as the code.
     */
    fun isValid(): Boolean {
        if (emptyEditText(etActivationCode)) {
            ValidationUtils.emptyValidation(etActivationCode, getString(R.string.fill_empty))
            return false
        }
        return true
    }

    private fun emptyEditText(editText: EditText): Boolean {
        return editText.text.toString().equals("")
    }


    fun resendCode(lang: String, token: String) {
        showProgressDialog(getString(R.string.please_wait))

        // Each call builds a fresh service proxy from the shared RetroWeb client.
        var service = RetroWeb.client.create(ServiceApi::class.java)
        service.resendCode(lang,token).enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                // Hidden first in both callbacks, so the dialog goes away whatever the outcome.
                hideProgressDialog()
                if (response.isSuccessful()) {
                    CommonUtil.makeToast(mContext, getString(R.string.sucess))
                } else {
                    // A non-2xx status comes here, and the server's error message is toasted.
                    CommonUtil.makeToast(mContext, CommonUtil.errorMessage(mContext, response.errorBody()))
                }
            }

            // Reached when no HTTP response arrives, for example on an I/O error.
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgressDialog()
                CommonUtil.handleException(mContext, t)
            }
        })
    }

    fun activateAccount(lang: String, token: String, code: String) {
        showProgressDialog(getString(R.string.please_wait))

        var service = RetroWeb.client.create(ServiceApi::class.java)

        service.activateAccount(lang, token, code).enqueue(object : Callback<UserResponse> {
            override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                hideProgressDialog()
                CommonUtil.handleException(mContext, t)
            }
            override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                hideProgressDialog()
                if (response.isSuccessful()) {
                    mSharedPrefManager.loginStatus = true
                    mSharedPrefManager.userData = response.body()!!.user!!
                    // The token returned by activation overwrites the one used for this request,
                    // so later calls send the new token.
                    mSharedPrefManager.token = response.body()!!.token!!
                    MainClientActivity.startActivity(mContext as AppCompatActivity)
                    // Finishing removes this screen, so pressing back from the main screen does
                    // not return here.
                    finish()
                } else {
                    CommonUtil.makeToast(mContext, CommonUtil.errorMessage(mContext, response.errorBody()))
                }
            }

        })
    }

    companion object {
        /**
         * Starts with no extras; the screen depends on a token already saved in preferences.
         */
        fun startActivity(appCompatActivity: AppCompatActivity) {
            appCompatActivity.startActivity(Intent(appCompatActivity, ConfirmationActivity::class.java))
        }
    }
}
