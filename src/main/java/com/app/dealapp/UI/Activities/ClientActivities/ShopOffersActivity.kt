/*
 * Shows one shop's offers in a list and opens a coupon's details when an item is tapped.
 * startActivity puts the shop id into the intent. initializeComponents attaches the adapter to the
 * RecyclerView, reads that id back and calls getCoupons with the saved app language. getCoupons
 * fetches the offers asynchronously, switches the progress and empty-state views, and passes the
 * data to the adapter. A click looks up models by the clicked position.
 */
package com.app.dealapp.UI.Activities.ClientActivities

import android.content.Intent
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.UI.Adapters.CopounAdapter
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.listners.OnItemClickListener
import com.app.dealapp.models.BaseResponse
import com.app.dealapp.models.OfferResponse.OfferModel
import com.app.dealapp.models.OfferResponse.OfferResponse
import com.app.dealapp.utils.CommonUtil

import kotlinx.android.synthetic.main.activity_shop_offers.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShopOffersActivity : ParentActivity(), OnItemClickListener {


    override fun getLayoutResource(): Int = R.layout.activity_shop_offers

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isRecycle(): Boolean {
        return true
    }

    override fun isEnableBack(): Boolean {
        return true
    }

    override fun isEnableToolbar(): Boolean {
        return true
    }

    lateinit var adapter: CopounAdapter
    lateinit var lm: RecyclerView.LayoutManager
    /**
     * This list is passed to the adapter's constructor in initializeComponents and is read by
     * onItemClick.
     */
    lateinit var models: ArrayList<OfferModel>
    /**
     * The "0" default holds only until initializeComponents replaces it with the intent extra.
     */
    internal var id: String = "0"


    companion object {

        /**
         * Other screens should open this one through here so the "id" extra exists, because
         * initializeComponents asserts it non-null and throws without it.
         */
        fun startActivity(appCompatActivity: AppCompatActivity, id: String) {
            val intent = Intent(appCompatActivity, ShopOffersActivity::class.java)
            intent.putExtra("id", id)
            appCompatActivity.startActivity(intent)
        }
    }

    /**
     * The adapter is attached before the request starts, so the response always has a list to
     * fill.
     */
    override fun initializeComponents() {
        models = ArrayList()
        lm = LinearLayoutManager(mContext)
        adapter = CopounAdapter(mContext, models, R.layout.item_offer)
        rvRecycle.layoutManager = lm
        rvRecycle.adapter = adapter
        adapter.setOnItemClickListener(this)

        // the shop id passed by startActivity
        id = intent!!.extras!!.getString("id")!!
        // appLanguage is asserted non-null and sent to the server as the lang parameter.
        getCoupons(mLanguagePrefManager.appLanguage!!, id)
    }


    fun getCoupons(lang: String, shopId: String) {

        // The progress view stays visible until onResponse hides it.
        layProgress.visibility = View.VISIBLE
        RetroWeb.client.create(ServiceApi::class.java).getShopOffers(lang, shopId).enqueue(object : Callback<OfferResponse> {
            override fun onResponse(call: Call<OfferResponse>, response: Response<OfferResponse>) {

                layProgress.visibility = View.GONE
                if (response.isSuccessful) {

                    // This assumes body, offers and data are all non-null; for example, 0 offers
                    // shows tvNoItems and 3 offers hides it.
                    if (response.body()!!.offers!!.data!!.size == 0) {
                        tvNoItems.visibility = View.VISIBLE
                    } else {
                        tvNoItems.visibility = View.GONE
                    }

                    adapter.updateAll(response.body()!!.offers!!.data!!)

                } else {

                    // On a non-2xx status the error body becomes a toast, and the list keeps its
                    // previous contents.
                    CommonUtil.makeToast(mContext, CommonUtil.errorMessage(mContext, response.errorBody()))

                }

            }

            // Runs on network or parsing failures, which are reported to the user and logged.
            override fun onFailure(call: Call<OfferResponse>, t: Throwable) {
                CommonUtil.handleException(mContext, t)
                Log.e("ERRORR", t.message)
            }
        })

    }

    /**
     * The position indexes models, and the selected offer's id is asserted non-null.
     */
    override fun onItemClick(view: View, position: Int) {

        CouponDetailsActivity.startActivity(mContext as AppCompatActivity, models[position].id!!)

    }


}
