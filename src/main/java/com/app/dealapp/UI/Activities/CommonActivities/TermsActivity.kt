/*
 * Shows a server-supplied text page for either the terms or the help text. The "type" extra set by
 * startActivity decides which request initializeComponents sends, and both requests carry the
 * stored app language. Each request shows a progress dialog first. On success it puts the returned
 * slug in the toolbar and renders the returned HTML value into tvTerms; on failure it dismisses
 * the dialog and hands the error to CommonUtil. The extras are read with !!, so the activity
 * expects to be opened through startActivity.
 */
package com.app.dealapp.UI.Activities.CommonActivities

import android.content.Intent
import android.os.Build
import android.text.Html
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.models.TermsResponse
import com.app.dealapp.utils.CommonUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TermsActivity : ParentActivity() {
    companion object {
        /**
         * The value goes under the key "type": "terms" selects the terms text and any other string
         * selects the help text.
         */
        fun startActivity(appCompatActivity: AppCompatActivity,type:String){
            appCompatActivity.startActivity(Intent(appCompatActivity,TermsActivity::class.java).apply {
                putExtra("type",type)
            })
             }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_terms
    }

    override fun isEnableBack(): Boolean {
        return true
    }

    override fun initializeComponents() {
            // The comparison is exact, so a null extra or a differently cased value falls through
            // to getUsage.
            if (intent.extras!!.getString("type") =="terms"){
                getTerms(mLanguagePrefManager.appLanguage!!)
            }else{
                getUsage(mLanguagePrefManager.appLanguage!!)
            }
    }
     private fun getTerms(lang:String)
    {
        showProgressDialog(getString(R.string.please_wait))
        // getTerms reads the terms field of TermsResponse, while getUsage reads useWay from the
        // same response type.
        RetroWeb.client.create(ServiceApi::class.java).terms(lang).enqueue(object : Callback<TermsResponse> {
            override fun onResponse(call: Call<TermsResponse>, response: Response<TermsResponse>) {
                if (response.isSuccessful){
                    hideProgressDialog()
                    // The slug, not a string resource, becomes the screen title.
                    setToolbarTitle(response.body()!!.terms!!.slug!!)
                    // FROM_HTML_MODE_COMPACT needs API 24 (N), so older devices use the
                    // single-argument fromHtml.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                     findViewById<TextView>(R.id.tvTerms).text = Html.fromHtml(response.body()!!.terms!!.value!!,Html.FROM_HTML_MODE_COMPACT)
                    } else {
                     findViewById<TextView>(R.id.tvTerms).text = Html.fromHtml(response.body()!!.terms!!.value!!)
                    }                }
                else{
                    hideProgressDialog()
                    // The error body's message is shown; a body without one shows connection_error.
                    CommonUtil.makeToast(mContext, CommonUtil.errorMessage(mContext, response.errorBody()))
                }
            }

            override fun onFailure(call: Call<TermsResponse>, t: Throwable) {
                hideProgressDialog()
                // handleException gets the throwable, and the log line below records the same
                // message under the tag ERRORR.
                CommonUtil.handleException(mContext, t)
                Log.e("ERRORR", t.message)
            }
        })
    }
     private fun getUsage(lang:String)
    {
        showProgressDialog(getString(R.string.please_wait))
        // This is the same flow as getTerms except for two things: it calls the help endpoint and
        // reads both title and text from useWay.
        RetroWeb.client.create(ServiceApi::class.java).help(lang).enqueue(object : Callback<TermsResponse> {
            override fun onResponse(call: Call<TermsResponse>, response: Response<TermsResponse>) {
                if (response.isSuccessful){
                    hideProgressDialog()
                    // On a success response the body, useWay, slug and value are all read with !!.
                    setToolbarTitle(response.body()!!.useWay!!.slug!!)
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                         findViewById<TextView>(R.id.tvTerms).text = Html.fromHtml(response.body()!!.useWay!!.value!!,Html.FROM_HTML_MODE_COMPACT)
                     } else {
                         findViewById<TextView>(R.id.tvTerms).text = Html.fromHtml(response.body()!!.useWay!!.value!!)
                     }                }
                else{
                    hideProgressDialog()
                    CommonUtil.makeToast(mContext, CommonUtil.errorMessage(mContext, response.errorBody()))
                }
            }

            override fun onFailure(call: Call<TermsResponse>, t: Throwable) {
                hideProgressDialog()
                CommonUtil.handleException(mContext, t)
                Log.e("ERRORR", t.message)
            }
        })
    }
    override fun isEnableToolbar(): Boolean {
        return true
    }

    override fun isRecycle(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return true
    }
}
