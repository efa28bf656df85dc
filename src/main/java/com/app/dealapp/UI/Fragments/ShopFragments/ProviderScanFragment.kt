/*
 * Looks up a scanned QR code on the server, shows the matching order and then lets the user
 * confirm it. Either scan button opens a ZxingOrient QR scanner. The scanned text comes back
 * through onActivityResult, which passes it with the app language and a bearer token to scan. A
 * successful scan fills the details panel, hides btnScan, shows linNew and wires btnDone to
 * confirm with the order id. confirm then hides linNew and brings btnScan back, so the screen
 * alternates between scanning and confirming, with each request wrapped in the base class's
 * progress dialog.
 */
package com.app.dealapp.UI.Fragments.ShopFragments

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.base.BaseFragment
import com.app.dealapp.models.CouponDetailsResoponse.CouponDetailsResponse
import com.app.dealapp.utils.CommonUtil

import me.sudar.zxingorient.Barcode
import me.sudar.zxingorient.ZxingOrient
import me.sudar.zxingorient.ZxingOrientResult

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProviderScanFragment : BaseFragment() {

    override fun isRecycle()= false
    override fun getLayoutResource() = R.layout.fragment_provider_scan

    override fun initializeComponents(view: View) {
        // Both buttons open the same scanner, but only this one also reveals tvAttention.
        requireView().findViewById<Button>(R.id.btnScan).setOnClickListener {
            ZxingOrient(activity)
                .setIcon(R.mipmap.logo)
                .setToolbarColor("#F5B23D")
                .setInfo("Scan a QR code Image.")
                .setInfoBoxColor("#F5B23D")
                .setVibration(true)
                .initiateScan(Barcode.QR_CODE)
            // The attention text appears as soon as the scanner starts, before any result arrives,
            // and nothing in this class hides it again.
            requireView().findViewById<TextView>(R.id.tvAttention).visibility = View.VISIBLE
        }
        // Starts the same QR scan as btnScan but leaves tvAttention as it is.
        requireView().findViewById<Button>(R.id.btnNew).setOnClickListener {
            ZxingOrient(activity)
                .setIcon(R.mipmap.logo)
                .setToolbarColor("#F5B23D")
                .setInfo("Scan a QR code Image.")
                .setInfoBoxColor("#F5B23D")
                .setVibration(true)
                .initiateScan(Barcode.QR_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result skips the whole block, so only results the scanner parses lead to a
        // request.
        val scanResult : ZxingOrientResult? = ZxingOrient.parseActivityResult(requestCode, resultCode, data)
        scanResult?.let {
            // appLanguage is asserted non-null; a null value would throw here before any request
            // is made.
            val lang = mLanguagePrefManager.appLanguage!!
            // For a token of abc this gives "Bearer abc".
            val auth = "Bearer " + mSharedPrefManager.token
            // A cancelled scan returns a result without contents
            val code = it.contents ?: return

            scan(
                lang, auth ,
                code
            )
        }
    }

    /**
     * Sends the scanned code and handles three outcomes: an order in the body shows its details
     * and arms the done button; a successful response without an order toasts the body's data
     * text; a non-2xx response toasts the "data" field read from the error body.
     */
    fun scan(lang: String, auth: String, code: String) {
        showProgressDialog(getString(R.string.please_wait))

        RetroWeb.client.create(ServiceApi::class.java)
            .scan(lang, auth, code)
            .enqueue(object : Callback<CouponDetailsResponse?> {
                override fun onResponse(
                    call: Call<CouponDetailsResponse?>,
                    response: Response<CouponDetailsResponse?>
                ) {
                    // The dialog is hidden before the view check, so it does not stay open after
                    // the screen is gone.
                    hideProgressDialog()
                    // The screen may have been left before the answer came.
                    if (view == null) return
                    if (response.isSuccessful) {
                        // The body is asserted non-null; a successful response with an empty body
                        // would throw here.
                        if (response.body()!!.order != null) {
                            CommonUtil.makeToast(mContext, getString(R.string.qr_checked_successfully))
                            requireView().findViewById<LinearLayout>(R.id.linDetails).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tvCouponDetail).text = response.body()!!.order!!.pay_date
                            requireView().findViewById<TextView>(R.id.tvShopName).text = response.body()!!.order!!.shop_name
                            requireView().findViewById<TextView>(R.id.tvClientName).text = response.body()!!.order!!.client_name

                            requireView().findViewById<TextView>(R.id.tvOfferDesc).text = response.body()!!.order!!.content
                            // Swapping btnScan for linNew moves the screen into the confirm step;
                            // confirm reverses this swap.
                            requireView().findViewById<Button>(R.id.btnScan).visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.linNew).visibility = View.VISIBLE

                            // The listener captures this response, so a tap on done confirms the
                            // order id from the latest successful scan; a later scan replaces the
                            // listener.
                            requireView().findViewById<Button>(R.id.btnDone).setOnClickListener {
                                confirm(
                                    mLanguagePrefManager.appLanguage!!, "Bearer " + mSharedPrefManager.token,
                                    response.body()!!.order!!.id!!
                                )
                            }
                        } else {
                            CommonUtil.makeToast(
                                mContext,
                                response.body()!!.data!!
                            )
                        }
                    } else {
                        CommonUtil.makeToast(
                            mContext,
                            CommonUtil.errorMessage(mContext, response.errorBody(), "data")
                        )
                    }
                }

                override fun onFailure(
                    call: Call<CouponDetailsResponse?>,
                    t: Throwable?
                ) {
                    hideProgressDialog()
                    // Network or parsing failures go to the shared handler; t is asserted
                    // non-null.
                    CommonUtil.handleException(mContext, t!!)
                }
            })
    }

    /**
     * Marks the order with this id as confirmed on the server, using the same response type,
     * toasts and error handling as scan.
     */
    fun confirm(lang: String, auth: String, id: Int) {
        showProgressDialog(getString(R.string.please_wait))

        RetroWeb.client.create(ServiceApi::class.java)
            .confirmScan(lang, auth, id)
            .enqueue(object : Callback<CouponDetailsResponse?> {
                override fun onResponse(
                    call: Call<CouponDetailsResponse?>,
                    response: Response<CouponDetailsResponse?>
                ) {
                    hideProgressDialog()
                    if (view == null) return
                    if (response.isSuccessful) {
                        // As in scan, success is judged by an order being present in the body, not
                        // only by the status code.
                        if (response.body()!!.order != null) {
                            CommonUtil.makeToast(mContext, getString(R.string.sucess))
                            // Restores the scan button for the next code; the details panel keeps
                            // showing the confirmed order until the next scan fills it.
                            requireView().findViewById<LinearLayout>(R.id.linNew).visibility = View.GONE
                            requireView().findViewById<Button>(R.id.btnScan).visibility = View.VISIBLE
                        } else {
                            CommonUtil.makeToast(
                                mContext,
                                response.body()!!.data!!
                            )
                        }
                    } else {
                        CommonUtil.makeToast(
                            mContext,
                            CommonUtil.errorMessage(mContext, response.errorBody(), "data")
                        )
                    }
                }

                override fun onFailure(
                    call: Call<CouponDetailsResponse?>,
                    t: Throwable?
                ) {
                    hideProgressDialog()
                    CommonUtil.handleException(mContext, t!!)
                }
            })
    }

}
