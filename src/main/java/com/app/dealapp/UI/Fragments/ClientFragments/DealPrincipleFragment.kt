/*
 * Loads the app's principle text for the current language and, once the server answers, shows it
 * as HTML and wires six contact buttons. initializeComponents starts getPrinciple, which enqueues
 * an asynchronous Retrofit call, so the screen first appears without the text and with buttons
 * that do nothing. On a 2xx reply, each button gets a listener that reads the same captured
 * response body when tapped. Network failures go to CommonUtil.handleException and are logged, and
 * non-2xx replies end in a toast.
 */
package com.app.dealapp.UI.Fragments.ClientFragments

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.base.BaseFragment
import com.app.dealapp.models.BaseResponse
import com.app.dealapp.models.PrincipleResponse.PrincipleResponse
import com.app.dealapp.utils.CommonUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DealPrincipleFragment : BaseFragment(){
    override fun initializeComponents(view: View) {
        // The language is read once here, and the !! throws before any request is made if no app
        // language is stored.
        getPrinciple(mLanguagePrefManager.appLanguage!!)
    }

    override fun getLayoutResource(): Int {
       return R.layout.fragment_deal
    }

    override fun isRecycle(): Boolean {
       return false
    }

     fun getPrinciple(lang:String){
        // enqueue returns at once; on Android, Retrofit runs these callbacks on the main thread,
        // so they may touch views directly.
        RetroWeb.client.create(ServiceApi::class.java).principle(lang).enqueue(object : Callback<PrincipleResponse> {
            override fun onFailure(call: Call<PrincipleResponse>, t: Throwable) {
                CommonUtil.handleException(mContext, t)
                Log.e("ERRORR",t.message)
            }
            override fun onResponse(call: Call<PrincipleResponse>, response: Response<PrincipleResponse>) {
                // The screen may have been left before the answer came.
                if (view == null) return
                // Only a 2xx status counts as successful here; any other status goes to the else
                // branch.
                if (response.isSuccessful) {
                    // Html.fromHtml with a mode flag exists only from API 24, so older devices use
                    // the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // A 2xx reply with no body or no setting object throws here, before any
                        // button is wired.
                        view!!.findViewById<TextView>(R.id.tvPrinciple).setText(Html.fromHtml(response.body()!!.setting!!.getPrinciple(), Html.FROM_HTML_MODE_COMPACT))
                    } else {
                        view!!.findViewById<TextView>(R.id.tvPrinciple).setText(Html.fromHtml(response.body()!!.setting!!.getPrinciple()))
                    }
                    view!!.findViewById<ImageButton>(R.id.ibFace).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://facebook.com/"+response.body()!!.setting!!.getFacebook()))
                            startActivity(intent)
                        }
                    })
                    view!!.findViewById<ImageButton>(R.id.ibInsta).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/"+response.body()!!.setting!!.getInstagram()))
                            startActivity(intent)
                        }
                    })
                    view!!.findViewById<ImageButton>(R.id.ibTwitter).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/"+response.body()!!.setting!!.getTwitter()))
                            startActivity(intent)
                        }
                    })
                    view!!.findViewById<ImageButton>(R.id.ibWhats).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            // Any exception from building or starting this intent, such as no app
                            // being able to open the link, ends in the toast below rather than a
                            // crash.
                            try {
                                val whatsapp = response.body()!!.setting!!.getWhatsapp()
                                val whatsappIntent = Intent(Intent.ACTION_VIEW)
                                // The number goes into the phone query parameter exactly as
                                // stored, with no encoding or reformatting.
                                whatsappIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + whatsapp))
                                startActivity(whatsappIntent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Toast.makeText(
                                    mContext, "it may be you dont have whatsApp", Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    })
                    view!!.findViewById<ImageButton>(R.id.ibSnap).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://snapchat.com/add/"+response.body()!!.setting!!.getSnapchat()))
                            startActivity(intent)
                        }
                    })
                    view!!.findViewById<ImageButton>(R.id.ibEmail).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            // ACTION_SENDTO with a mailto Uri limits the choice to apps that
                            // handle mailto links, and Uri.fromParts encodes the address as the
                            // scheme-specific part.
                            val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", response.body()!!.setting!!.getEmail(), null))
                                // createChooser asks the user to pick an app each time instead of
                                // using a stored default.
                                startActivity(Intent.createChooser(intent, "Send email..."))

                        }
                    })
                } else {
                    // A non-2xx error body's message is shown, or connection_error where it has
                    // none.
                    CommonUtil.makeToast(mContext, CommonUtil.errorMessage(mContext, response.errorBody()))
                }
            }

        })
    }

}
