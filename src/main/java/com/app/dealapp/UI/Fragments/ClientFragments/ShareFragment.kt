/*
 * Shows a contact form and a WhatsApp chat button, both served through RetroWeb.client and
 * ServiceApi. On setup it asks the server for its settings in the app language, and only a
 * successful reply wires the WhatsApp button. The send button runs isValid, then posts the three
 * field texts through contactUs. Both requests are asynchronous, so their callbacks check that the
 * fragment still has a view before touching widgets.
 */
package com.app.dealapp.UI.Fragments.ClientFragments

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.base.BaseFragment
import com.app.dealapp.models.BaseResponse
import com.app.dealapp.models.PrincipleResponse.PrincipleModel
import com.app.dealapp.models.PrincipleResponse.PrincipleResponse
import com.app.dealapp.utils.CommonUtil
import com.app.dealapp.utils.ValidationUtils
import kotlinx.android.synthetic.main.fragement_contact_us.view.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShareFragment : BaseFragment() {
    override fun getLayoutResource(): Int {
        return R.layout.fragement_contact_us
    }

    override fun initializeComponents(view: View) {


        // The !! throws if no language is stored; send reads the language again on each tap.
        val lang = mLanguagePrefManager.appLanguage!!
        getPrinciple(lang)

        requireView().btnSend.setOnClickListener {
            if (isValid()) {

                val local = mLanguagePrefManager.appLanguage!!

                val emailEdt = requireView().etMail.text.toString()
                val titleEdt = requireView().etMessageTitle.text.toString()
                val subjectEdt = requireView().etMessageSubject.text.toString()

                // Arguments go in the order mail, title, subject text, filling the email, subject
                // and message parameters of contactUs.
                contactUs(local, emailEdt, titleEdt, subjectEdt)
            }
        }
    }

    /**
     * Checks mail, title and subject in that order and stops at the first empty one, so only that
     * field gets an error; a later empty field is flagged on a later tap, once the earlier ones
     * are filled.
     */
    fun isValid(): Boolean {
        var isValid = true
        if (emptyEditText(requireView().etMail)) {
            ValidationUtils.emptyValidation(requireView().etMail, getString(R.string.fill_empty))
            isValid = false
        } else if (emptyEditText(requireView().etMessageTitle)) {
            ValidationUtils.emptyValidation(
                requireView().etMessageTitle,
                getString(R.string.fill_empty)
            )
            isValid = false
        } else if (emptyEditText(requireView().etMessageSubject)) {
            ValidationUtils.emptyValidation(
                requireView().etMessageSubject,
                getString(R.string.fill_empty)
            )
            isValid = false
        }
        return isValid
    }

    /**
     * Only an exactly empty string counts, so a field holding just spaces passes.
     */
    private fun emptyEditText(editText: EditText): Boolean {
        return editText.text.toString() == ""
    }

    fun contactUs(lang: String, email: String, subject: String, message: String) {
        // show progress dialog
        showProgressDialog(getString(R.string.please_wait))

        // The request sends a JSON content type with the three strings, and its callback may
        // arrive after the user has left the screen.
        RetroWeb.client
            .create(ServiceApi::class.java)
            .contact(lang, "application/json", email, subject, message)
            .enqueue(object : Callback<BaseResponse> {
                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    hideProgressDialog()
                    // The screen may have been left before the answer came.
                    if (view == null) return
                    // Clearing the form on success means a second tap fails isValid instead of
                    // sending the same message again.
                    if (response!!.isSuccessful) {
                        CommonUtil.makeToast(mContext, getString(R.string.sucess))

                        view!!.etMail.setText("")
                        view!!.etMessageTitle.setText("")
                        view!!.etMessageSubject.setText("")

                    } else {
                        CommonUtil.makeToast(
                            mContext, CommonUtil.errorMessage(mContext, response.errorBody())
                        )
                    }
                }

                // Network or parsing failures land here; no view is touched, so no view check is
                // needed.
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    hideProgressDialog()
                    CommonUtil.handleException(mContext, t)
                    Log.e("ERRORR", t.message)
                }
            })
    }

    override fun isRecycle(): Boolean {
        return false
    }

    fun getPrinciple(lang: String) {

        RetroWeb.client
            .create(ServiceApi::class.java)
            .principle(lang)
            .enqueue(object : Callback<PrincipleResponse> {
                override fun onResponse(
                    call: Call<PrincipleResponse>,
                    response: Response<PrincipleResponse>
                ) {
                    // With the same view guard, a failed or unsuccessful reply leaves this code's
                    // WhatsApp listener unset.
                    if (view == null) return
                    if (response!!.isSuccessful) {
                        requireView().btnChatWhatsApp.setOnClickListener {
                            try {
                                // The body is read at tap time; a null body or setting throws from
                                // !!, and the catch shows the same toast as a missing WhatsApp
                                // app.
                                val principleModel: PrincipleModel? = response.body()!!.setting
                                val phoneNumber = principleModel!!.getWhatsapp()
                                val intent = Intent(Intent.ACTION_VIEW)
                                // If no installed app can open the link, startActivity throws
                                // ActivityNotFoundException, which the catch also handles.
                                intent.data =
                                    Uri.parse("https://api.whatsapp.com/send?phone=$phoneNumber")
                                startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Toast.makeText(
                                    mContext,
                                    "it may be you dont have whats app",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }

                    } else {
                        CommonUtil.makeToast(
                            mContext, CommonUtil.errorMessage(mContext, response.errorBody())
                        )
                    }
                }

                // No progress dialog was shown for this request, so only the error is reported.
                override fun onFailure(call: Call<PrincipleResponse>, t: Throwable) {
                    CommonUtil.handleException(mContext, t)
                    Log.e("ERRORR", t.message)
                }
            })
    }
}
