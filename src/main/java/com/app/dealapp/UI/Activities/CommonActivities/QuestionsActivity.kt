/*
 * Shows a list of common questions fetched from the server in the app's stored language.
 * initializeComponents binds an empty list to QuestionAdapter and then calls getQuestions.
 * getQuestions makes an asynchronous Retrofit call and, on success, hands the returned questions
 * to the adapter. A progress dialog covers the wait and is hidden on each outcome: success, error
 * response or failure.
 */
package com.app.dealapp.UI.Activities.CommonActivities

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.UI.Adapters.QuestionAdapter
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.models.BaseResponse
import com.app.dealapp.models.QuestionModel
import com.app.dealapp.models.QuestionResponse
import com.app.dealapp.utils.CommonUtil
import kotlinx.android.synthetic.main.activity_questions.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QuestionsActivity : ParentActivity() {

    internal lateinit var layoutManager: LinearLayoutManager
    internal lateinit var  adapter: QuestionAdapter
     internal lateinit var  questionList: ArrayList<QuestionModel>


    override fun isFullScreen(): Boolean {
        return false
    }

    override fun initializeComponents() {
        setToolbarTitle(getString(R.string.common_questions))

        // The adapter receives this same list instance, and its rows arrive later through
        // updateAll.
        questionList = ArrayList()
        layoutManager = LinearLayoutManager(mContext)
        adapter = QuestionAdapter(mContext, questionList, R.layout.item_question)
        recycleQuestions.layoutManager = layoutManager
        recycleQuestions.adapter = adapter

        // appLanguage!! throws if no language is stored; the value is sent as the lang argument of
        // the request.
        getQuestions(mLanguagePrefManager.appLanguage!!)
    }

   fun getQuestions(lang: String) {

        showProgressDialog(getString(R.string.please_wait))
        // enqueue returns at once, and Retrofit on Android runs onResponse and onFailure on the
        // main thread, so they can touch the dialog and views.
        RetroWeb.client.create(ServiceApi::class.java).questions(lang)
            .enqueue(object : Callback<QuestionResponse> {
                override fun onResponse(
                    call: Call<QuestionResponse>,
                    response: Response<QuestionResponse>
                ) {

                    // The dialog is hidden first so that it goes away whatever the response holds.
                    hideProgressDialog()

                    if (response.isSuccessful) {

                        // A successful status with no body, or a body whose questions is null,
                        // throws here.
                        adapter.updateAll(response.body()!!.questions!!)
                    } else {

                        // An error body's message is shown, or connection_error where it has
                        // none.
                        CommonUtil.makeToast(
                            mContext, CommonUtil.errorMessage(mContext, response.errorBody())
                        )

                    }


                }

                // This runs when no usable HTTP response arrives, such as a lost connection or a
                // body that fails to parse; handleException decides what the user sees.
                override fun onFailure(call: Call<QuestionResponse>, t: Throwable) {
                    hideProgressDialog()
                    CommonUtil.handleException(mContext, t)
                    Log.e("ERRORR", t.message)

                }

            })

    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_questions
    }

    override fun isEnableToolbar(): Boolean {
        return true
    }

    override fun isEnableBack(): Boolean {
        return true
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isRecycle(): Boolean {
        return true
    }

    companion object {
        fun startActivity(appCompatActivity: AppCompatActivity) {
            val intent = Intent(appCompatActivity, QuestionsActivity::class.java)
            appCompatActivity.startActivity(intent)
        }
    }

}
