/*
 * Starts password recovery. It checks that the mobile field is not empty, then sends the number
 * and the app language through ServiceApi.forgetPass while a progress dialog is shown. On success
 * it toasts and opens ForgetPasswordStepTwoActivity. Server errors and network failures are
 * reported through CommonUtil.
 */
package com.app.dealapp.UI.Activities.CommonActivities

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.models.BaseResponse
import com.app.dealapp.utils.CommonUtil
import com.app.dealapp.utils.ValidationUtils
import java.io.IOException
import kotlinx.android.synthetic.main.activity_forget_pass_step_one.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgetPasswordStepOneActivity : ParentActivity() {

    override fun getLayoutResource(): Int {
        return R.layout.activity_forget_pass_step_one
    }

    override fun initializeComponents() {

        btnSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This is an exact comparison with no trimming, so a field holding only spaces
                // passes and is sent.
                if (etMobile.text.toString().equals("")) {
                    ValidationUtils.emptyValidation(etMobile, getString(R.string.fill_empty));
                } else {
                    val language = mLanguagePrefManager.appLanguage!!
                    // The number is sent as typed, with no format check.
                    forgetPass(language, etMobile.getText().toString())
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

    private fun forgetPass(lang: String, mobile: String) {
        showProgressDialog(getString(R.string.please_wait))
        var services = RetroWeb.client.create(ServiceApi::class.java)

        services.forgetPass(lang, mobile).enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                hideProgressDialog()
                if (response.isSuccessful) {
                    CommonUtil.makeToast(mContext, getString(R.string.sucess))
                    // This screen is not finished, so it stays under step two on the back stack.
                    // The mobile number is not passed on to step two.
                    ForgetPasswordStepTwoActivity.startActivity(mContext as AppCompatActivity)
                } else {
                    // The error body's message is shown, or connection_error where it has none.
                    try {
                        CommonUtil.makeToast(mContext, CommonUtil.errorMessage(mContext, response.errorBody()))
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            }

            // Reached when no HTTP response arrives. The dialog is hidden before the exception is
            // handed to CommonUtil.
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgressDialog()
                CommonUtil.handleException(mContext, t)
            }
        })
    }

    companion object {
        /**
         * Launched with a plain intent; the screen needs no input from the caller.
         */
        fun startActivity(appCompatActivity: AppCompatActivity) {
            appCompatActivity.startActivity(Intent(appCompatActivity, ForgetPasswordStepOneActivity::class.java))
        }

    }
}
