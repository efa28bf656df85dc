/*
 * Runs the second step of a password reset. The user enters a reset code and a new password twice,
 * and the entries are checked locally. The code and new password are then sent with the stored app
 * language to the reset endpoint through Retrofit. A 200 reply stores a logged-in session in
 * mSharedPrefManager and opens the client or provider home screen, closing this one. Other replies
 * show a toast built from the error body, and transport failures go to CommonUtil.handleException.
 * A progress dialog opens before the request and is hidden in both callbacks.
 */
package com.app.dealapp.UI.Activities.CommonActivities

import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.UI.Activities.ClientActivities.MainClientActivity
import com.app.dealapp.UI.Activities.ProviderActivities.MainProviderActivity
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.models.BaseResponse
import com.app.dealapp.models.UserResponse
import com.app.dealapp.utils.CommonUtil
import com.app.dealapp.utils.ValidationUtils
import java.io.IOException
import kotlinx.android.synthetic.main.activity_forget_pass_step_two.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgetPasswordStepTwoActivity : ParentActivity() {
    companion object {
        /**
         * Starts the screen with a bare intent carrying no extras, so the user types the reset
         * code on this screen.
         */
        fun startActivity(appCompatActivity: AppCompatActivity) {
            appCompatActivity.startActivity(
                Intent(
                    appCompatActivity,
                    ForgetPasswordStepTwoActivity::class.java
                )
            )
        }
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun initializeComponents() {
        btnSend.setOnClickListener {
            // isValid is re-evaluated on each tap and marks the first field that fails, so nothing
            // is sent until every check passes.
            if (isValid) {
                // The force-unwrap throws before any request if no app language has been stored.
                val language = mLanguagePrefManager.appLanguage!!
                val code = etCode.text.toString()
                val newPassword = etNewPassword.text.toString()
                resetPassword(language, code, newPassword)
            }

        }

    }

    private fun resetPassword(language: String, code: String, newPassword: String) {
        val message = getString(R.string.please_wait)
        showProgressDialog(message)
        RetroWeb.client.create(ServiceApi::class.java)
            .resetPassowrd(language, code, newPassword)
            .enqueue((object : Callback<UserResponse> {
                override fun onResponse(
                    call: Call<UserResponse>, response: Response<UserResponse>
                ) {
                    hideProgressDialog()
                    // Only status 200 counts as success here; any other status, including other
                    // 2xx codes, takes the error-toast branch below.
                    if (response.code() == 200) {
                        if (response.isSuccessful) {
                            // A successful reset also logs the user in: the login flag, user and
                            // token are written before navigating, so the next screen finds a full
                            // session.
                            mSharedPrefManager!!.loginStatus = true
                            mSharedPrefManager!!.userData = response.body()!!.user!!

                            mSharedPrefManager!!.token = response.body()!!.token!!
                            // A type of "user" opens the client home; any other value, or a null
                            // type, opens the provider home.
                            if (mSharedPrefManager!!.userData.type.equals("user")) {
                                MainClientActivity.startActivity(mContext as AppCompatActivity)
                                finish()
                            } else {
                                MainProviderActivity.startActivity(mContext as AppCompatActivity)
                                finish()
                            }

                        }
                    } else {
                        // A body without a message shows connection_error.
                        try {
                            CommonUtil.makeToast(
                                mContext,
                                CommonUtil.errorMessage(mContext, response.errorBody())
                            )

                        } catch (e: IOException) {
                            // Failing to read the error body is only printed, so the user sees no
                            // toast in that case.
                            e.printStackTrace()
                        }
                    }

                }

                override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                    CommonUtil.handleException(mContext, t)
                    hideProgressDialog()
                }
            }))


    }


    override fun getLayoutResource(): Int {
        return R.layout.activity_forget_pass_step_two
    }

    /**
     * Runs the checks in order (code, new password, confirmation, then match) and stops at the
     * first failure. For example, with code "1234", new password "abc" and confirmation "abd", all
     * three fields are filled, but matchPasswords returns true. Both password fields then get
     * password_not_matches and the result is false.
     */
    val isValid: Boolean
        get() {
            if (emptyEditText(etCode)) {
                ValidationUtils.emptyValidation(etCode, getString(R.string.fill_empty));
                return false
            } else if (emptyEditText(etNewPassword)) {
                ValidationUtils.emptyValidation(etNewPassword, getString(R.string.fill_empty));
                return false
            } else if (emptyEditText(etConfirmNewPassword)) {
                ValidationUtils.emptyValidation(
                    etConfirmNewPassword,
                    getString(R.string.fill_empty)
                );
                return false
            } else if (matchPasswords(etNewPassword, etConfirmNewPassword)) {
                ValidationUtils.emptyValidation(
                    etConfirmNewPassword,
                    getString(R.string.password_not_matches)
                );
                ValidationUtils.emptyValidation(
                    etNewPassword,
                    getString(R.string.password_not_matches)
                );
                return false
            }
            return true
        }

    private fun emptyEditText(editText: EditText): Boolean {
        // Only an exactly empty string counts as empty, so input made only of spaces passes.
        return editText.text.toString() == ""
    }

    // Returns true when the two passwords differ.
    private fun matchPasswords(editPassword: EditText, editConfirmPassword: EditText): Boolean {
        return editPassword.text.toString() != editConfirmPassword.text.toString()
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isEnableBack(): Boolean {
        return false
    }

    override fun isEnableToolbar(): Boolean {
        return false
    }
}
