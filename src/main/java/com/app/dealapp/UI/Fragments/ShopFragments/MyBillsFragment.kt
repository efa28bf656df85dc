/*
 * Loads the signed-in account's bills from the server into a list and opens a details dialog for a
 * tapped bill. initializeComponents picks the request type from the stored user type, builds the
 * list and adapter, and calls getCoupons. Pull-to-refresh reruns the whole of
 * initializeComponents. A tap reads a bill id from models by position and passes it to
 * getCouponDetails.
 */
package com.app.dealapp.UI.Fragments.ShopFragments

import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.UI.Adapters.BillsAdapter
import com.app.dealapp.UI.views.CouponDetailsDialog
import com.app.dealapp.base.BaseFragment
import com.app.dealapp.listners.OnItemClickListener
import com.app.dealapp.models.BaseResponse
import com.app.dealapp.models.BillsResponse.BillModel
import com.app.dealapp.models.BillsResponse.BillResponse
import com.app.dealapp.models.CouponDetailsResoponse.CouponDetailsResponse
import com.app.dealapp.utils.CommonUtil

import kotlinx.android.synthetic.main.fragment_provider_bills.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyBillsFragment : BaseFragment() , OnItemClickListener {
    /**
     * Set only when logged in, and sent as the last argument of getShopCobons.
     */
    var type=""
    lateinit var lm: RecyclerView.LayoutManager
    lateinit var adapter:BillsAdapter
    lateinit var models: ArrayList<BillModel>


    override fun getLayoutResource(): Int { return R.layout.fragment_provider_bills }

    override fun isRecycle(): Boolean { return true }


    override fun initializeComponents(view: View) {
        // Runs on every pass, including reruns from the refresh listener, so the pull spinner
        // stops at once and layProgress shows the load instead.
        swipeRefresh.isRefreshing=false

        if (mSharedPrefManager.loginStatus) {
            // The type "user" asks for used coupons and hides the search bar; any other type asks
            // for shop coupons and shows it.
            if (mSharedPrefManager.userData.type == "user") {
                type="getUsedCobons"
                relSearch.visibility=View.GONE
            } else {
                type="shopCobons"
                relSearch.visibility=View.VISIBLE

            }
            // Each pass builds a fresh list, layout manager and adapter, so a refresh starts from
            // an empty list rather than adding to the old rows.
            models= ArrayList()
            lm=LinearLayoutManager(mContext)
            adapter= BillsAdapter(mContext,models,R.layout.recycle_item_bill_model)
            rvRecycle.layoutManager=lm
            rvRecycle.adapter=adapter
            adapter.setOnItemClickListener(this)
            // appLanguage!! throws if no language is stored.
            var token="Bearer "+mSharedPrefManager.token
            getCoupons(token,mLanguagePrefManager.appLanguage!!, "application/json")



        }

        // Each rerun sets this listener again, replacing the one set before.
        swipeRefresh.setOnRefreshListener {
            initializeComponents(view)
        }

    }

    fun getCoupons(auth:String,lang:String,accept:String) {
        // Shown here and hidden in whichever callback runs first.
        layProgress.visibility=View.VISIBLE

        RetroWeb.client.create(ServiceApi::class.java).getShopCobons(auth,lang,accept,type).enqueue(object :
            Callback<BillResponse> {
            override fun onResponse(call: Call<BillResponse>, response: Response<BillResponse>) {
                // The screen may have been left before the answer came.
                if (view == null) return
                layProgress.visibility=View.GONE

                if (response.isSuccessful){
                    // An empty `orders` list shows the empty-state view, and a list with bills
                    // hides it again; a null body or list throws here.
                    if (response.body()!!.orders!!.size>0){
                       layNoItem.visibility=View.GONE
                       adapter.updateAll(response.body()!!.orders!!)
                    }  else {
                        layNoItem.visibility=View.VISIBLE
                    }
                } else {
                    CommonUtil.makeToast(
                        mContext,
                        CommonUtil.errorMessage(mContext, response.errorBody(), "error")
                    )
                }

            }

            // The list is left as it was; only the progress view is hidden and the error handled.
            override fun onFailure(call: Call<BillResponse>, t: Throwable) {
                if (view == null) return
                layProgress.visibility=View.GONE
                CommonUtil.handleException(mContext,t)
                Log.e("ERRORR",t.message)

            }

        })

    }

    override fun onItemClick(view: View, position: Int) {
        var token="Bearer "+mSharedPrefManager.token
        // position indexes models, the list handed to the adapter, and id!! throws for a bill
        // without an id.
        getCouponDetails(token,mLanguagePrefManager.appLanguage!!,models[position].id!!)
    }

    fun getCouponDetails(auth: String, lang: String, id: Int) {

        // Shown before the request and hidden first in both callbacks, so it closes on success,
        // error or failure alike.
        showProgressDialog(getString(R.string.please_wait))

        RetroWeb.client.create(ServiceApi::class.java).getCobonDetails(auth,lang,id).enqueue(object :
            Callback<CouponDetailsResponse> {
            override fun onResponse(call: Call<CouponDetailsResponse>, response: Response<CouponDetailsResponse>) {
               hideProgressDialog()
                if (response.isSuccessful){
                    // A null body or order throws here.
                    CouponDetailsDialog(mContext,response.body()!!.order!!).show()
                } else {
                    CommonUtil.makeToast(
                        mContext,
                        CommonUtil.errorMessage(mContext, response.errorBody())
                    )
                }

            }

            override fun onFailure(call: Call<CouponDetailsResponse>, t: Throwable) {
                hideProgressDialog()
                CommonUtil.handleException(mContext,t)
                Log.e("ERRORR",t.message)

            }

        })

    }

}
