/*
 * Shows usage help as a list. Setup sets the toolbar title, binds IntroAdapter on rvRecycle to an
 * empty IntroModel list, then requests items for the stored language and the current user type. A
 * successful reply replaces the adapter contents. A failed reply shows an error toast, and a
 * transport failure is handed to CommonUtil.handleException. The progress dialog is hidden on
 * every path.
 */
package com.app.dealapp.UI.Activities.CommonActivities

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.UI.Adapters.IntroAdapter
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.models.IntroModel
import com.app.dealapp.models.IntroResponse
import com.app.dealapp.utils.CommonUtil
import kotlinx.android.synthetic.main.activity_help.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HelpActivity : ParentActivity() {
    companion object {
        fun startActivity(appCompatActivity: AppCompatActivity) {
            appCompatActivity.startActivity(
                Intent(
                    appCompatActivity,
                    HelpActivity::class.java
                )
            )
        }
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isEnableBack(): Boolean {
        return true
    }

    override fun isEnableToolbar(): Boolean {
        return true
    }

    override fun isRecycle(): Boolean {
        return true
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_help;
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    /**
     * This is the list the adapter starts with; later contents arrive through adapter.updateAll,
     * not through this field.
     */
    lateinit var models: ArrayList<IntroModel>
    lateinit var lm: RecyclerView.LayoutManager
    lateinit var adapter: IntroAdapter
    override fun initializeComponents() {
        setToolbarTitle(getString(R.string.usage_method))
        models = ArrayList()
        lm = LinearLayoutManager(mContext)
        // The adapter must be created before getIntro runs, because the response callback calls
        // adapter.updateAll.
        adapter = IntroAdapter(mContext, models, R.layout.item_intro)
        rvRecycle.layoutManager = lm
        rvRecycle.adapter = adapter
        val language = mLanguagePrefManager.appLanguage!!
        getIntro(language)


    }

    private fun getIntro(language: String) {
        val message = getString(R.string.please_wait)
        showProgressDialog(message)

        // Both the language and userData.type are force-unwrapped, so a missing value throws
        // before the request is sent.
        RetroWeb.client.create(ServiceApi::class.java)
            .intro(language, mSharedPrefManager.userData.type!!)
            .enqueue((object : Callback<IntroResponse> {
                override fun onResponse(
                    call: Call<IntroResponse>,
                    response: Response<IntroResponse>
                ) {
                    if (response.isSuccessful) {
                        hideProgressDialog()
                        // A successful body must carry data; a missing body or missing data throws
                        // here.
                        adapter.updateAll(response.body()!!.data!!)
                    } else {
                        hideProgressDialog()
                        CommonUtil.makeToast(
                            mContext,
                            CommonUtil.errorMessage(mContext, response.errorBody())
                        )
                    }
                }

                override fun onFailure(call: Call<IntroResponse>, t: Throwable) {
                    hideProgressDialog()
                    CommonUtil.handleException(mContext, t)
                    // The failure is also logged under the tag "ERRORR"; a throwable without a
                    // message logs the text "null".
                    Log.e("ERRORR", t.message.toString())
                }
            }))

    }
}
