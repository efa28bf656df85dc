/*
 * Lists the signed-in client's paid coupons and opens a details dialog for a tapped one.
 * initializeComponents builds the list only when the login status is set, and getCoupons then
 * fetches the orders with a Bearer token and the app language, switching the progress and
 * empty-state layouts by the answer. A tap reaches onItemClick, which looks up the coupon id in
 * models by position and hands it to getCouponDetails, whose response feeds CouponDetailsDialog.
 * Network failures in both calls go through CommonUtil.handleException.
 */
package com.app.dealapp.UI.Fragments.ClientFragments

import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.UI.Adapters.PaidCouponsAdapter
import com.app.dealapp.UI.views.CouponDetailsDialog
import com.app.dealapp.base.BaseFragment
import com.app.dealapp.listners.OnItemClickListener
import com.app.dealapp.models.BaseResponse
import com.app.dealapp.models.BillsResponse.BillModel
import com.app.dealapp.models.BillsResponse.BillResponse
import com.app.dealapp.models.CouponDetailsResoponse.CouponDetailsResponse
import com.app.dealapp.utils.CommonUtil
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ClientCopounsFragment : BaseFragment(),OnItemClickListener {

    override fun getLayoutResource(): Int {
        return R.layout.fragment_client_copouns
    }


    lateinit var  lm :RecyclerView.LayoutManager
    /**
     * This is the list passed to the adapter, and onItemClick reads ids from it by position, so it
     * must line up with the rows the adapter shows.
     */
    lateinit var models: ArrayList<BillModel>
    lateinit var adapter: PaidCouponsAdapter
    override fun initializeComponents(view: View) {

        // Stopping the spinner first means a pull-to-refresh that re-enters here ends its
        // animation at once, not when the request returns.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing=false
        if ( mSharedPrefManager.loginStatus){
            models=ArrayList()
            lm= LinearLayoutManager(mContext)
            adapter= PaidCouponsAdapter(mContext, models, R.layout.recycle_item_coupon_row)
            requireView().findViewById<RecyclerView>(R.id.rvRecycle).layoutManager=lm
            requireView().findViewById<RecyclerView>(R.id.rvRecycle).adapter=adapter
            adapter.setOnItemClickListener(this)
            // appLanguage is force-unwrapped, so a missing language throws before any request is
            // made.
            val token = "Bearer " + mSharedPrefManager.token
            val lang = mLanguagePrefManager.appLanguage!!
            getCoupons(token,lang)
        }

        // Pull-to-refresh rebuilds the list from scratch
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            // The listener is set again on each refresh, and setOnRefreshListener replaces the
            // earlier one instead of stacking it; when logged out, a refresh only resets the
            // spinner.
            initializeComponents(view)
        }


    }

    fun getCoupons(auth: String, lang: String) {
        val layProgress=requireView().findViewById<RelativeLayout>(R.id.layProgress)
            // Both callbacks hide layProgress again, so it is shown only while the call is in
            // flight.
            layProgress.visibility=View.VISIBLE
            val callFavourite = RetroWeb.client.create(ServiceApi::class.java)
                .getCobons(lang, auth)
            callFavourite.enqueue(object : Callback<BillResponse> {
                override fun onResponse(call: Call<BillResponse>, response: Response<BillResponse>) {
                    // The screen may have been left before the answer came.
                    if (view == null) return
                    requireView().findViewById<RelativeLayout>(R.id.layProgress).visibility=View.GONE
                    if (response.isSuccessful) {
                        // When orders is empty, the adapter is left as it is and layNoItem is
                        // shown; a refresh with orders hides it again.
                        if (response.body()!!.orders!!.size>0){
                            Log.e("ARRRAAY","ARRRAAY")
                            requireView().findViewById<RelativeLayout>(R.id.layNoItem).visibility=View.GONE
                            adapter.updateAll(response.body()!!.orders!!)
                        }else{
                            requireView().findViewById<RelativeLayout>(R.id.layNoItem).visibility=View.VISIBLE
                        }

                    } else {
                        // The error body is parsed as a BaseResponse and its error field is shown
                        // as a toast; if parsing fails or error is null, the exception is only
                        // logged and no message is shown.
                        try {
                            CommonUtil.makeToast(
                                mContext,
                                Gson().fromJson(
                                    response.errorBody()!!.string(),
                                    BaseResponse::class.java
                                ).error!!
                            )
                        } catch (e: java.lang.Exception) {
                            Log.e("ERRRRorr", e.message)
                        }
                    }
                }

                override fun onFailure(call: Call<BillResponse>, t: Throwable) {
                    // requireView throws once the fragment's view is gone, so this check must come
                    // before it.
                    if (view == null) return
                    requireView().findViewById<RelativeLayout>(R.id.layProgress).visibility=View.GONE
                    CommonUtil.handleException(mContext, t)
                    Log.e("ERRORR", t.message)
                }
            })

    }

    override fun isRecycle(): Boolean {
        return true
    }

    /**
     * position comes from the adapter's row click, and the coupon id at that index is
     * force-unwrapped.
     */
    override fun onItemClick(view: View, position: Int) {
        val token = "Bearer " + mSharedPrefManager.token
        val lang = mLanguagePrefManager.appLanguage!!
        getCouponDetails(
            lang,
            token,
            models.get(position).id!!
        )
    }

    fun getCouponDetails( lang: String, auth: String,id:Int) {
        // This uses a progress dialog instead of layProgress, and each callback hides it before
        // doing anything else.
        showProgressDialog(getString(R.string.please_wait))
            val call = RetroWeb.client.create(ServiceApi::class.java)
                .getCobonDetails(auth, lang, id)
            call.enqueue(object :Callback<CouponDetailsResponse>{
                override fun onResponse(
                    call: Call<CouponDetailsResponse>,
                    response: Response<CouponDetailsResponse>
                ) {
                    hideProgressDialog()
                    if (response.isSuccessful){
                        // The order in the body is force-unwrapped before the dialog is built.
                        CouponDetailsDialog(mContext,response.body()!!.order!!).show()
                    }else{
                        // The error body goes through CommonUtil.errorMessage here instead of the
                        // Gson parse used in getCoupons.
                        CommonUtil.makeToast(mContext,CommonUtil.errorMessage(mContext, response.errorBody()))
                    }
                }

                override fun onFailure(call: Call<CouponDetailsResponse>, t: Throwable) {
                    hideProgressDialog()
                    CommonUtil.handleException(mContext,t)
                    Log.e("ERRORR", t.message)
                }

            })


    }
}
