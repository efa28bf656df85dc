/*
 * Shows the shops of one city, fetched from the server by category, with three tabs for
 * restaurants, cafes and cars. The city id comes in through the "id" extra that startActivity
 * sets. initializeComponents builds the list and loads restaurants, and each tab click builds a
 * fresh list and adapter before calling getCoupons with its category. getCoupons fills the adapter
 * and toggles the empty label, and tapping a row opens ShopOffersActivity for that shop.
 * getCouponDetails fetches one coupon and shows it in a dialog.
 */
package com.app.dealapp.UI.Fragments.ClientFragments

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.UI.Activities.ClientActivities.ShopOffersActivity
import com.app.dealapp.UI.Adapters.ShopAdapter
import com.app.dealapp.UI.views.CouponDetailsDialog
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.listners.OnItemClickListener
import com.app.dealapp.models.BaseResponse
import com.app.dealapp.models.CouponDetailsResoponse.CouponDetailsResponse
import com.app.dealapp.models.ShopResponse.ShopModel
import com.app.dealapp.models.ShopResponse.ShopsResponse
import com.app.dealapp.utils.CommonUtil
import kotlinx.android.synthetic.main.activity_client_offers.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OffersActivity : ParentActivity(), OnItemClickListener {
    /**
     * City id read from the intent extras; every tab passes it as the city argument of getCoupons,
     * and it stays 0 until initializeComponents runs.
     */
    internal var id = 0

    override fun initializeComponents() {
        models = ArrayList()
        lm = LinearLayoutManager(mContext)
        adapter = ShopAdapter(mContext, models, R.layout.item_shop)
        rvRecycle.layoutManager = lm
        rvRecycle.adapter = adapter
        adapter!!.setOnItemClickListener(this)
        // Throws if the activity was started with no extras; if extras exist but lack "id", getInt
        // yields 0 and that city is requested.
        id = intent!!.extras!!.getInt("id")
        // Restaurants are loaded when the screen opens, before any tab is tapped.
        getCoupons(mLanguagePrefManager!!.appLanguage!!, id,"Restaurants")
        // Each tab marks itself with the primary color and its active icon and resets the other
        // two to the trans color and plain icons, so only one tab looks selected.
        tvCafe.setOnClickListener {
            tvCafe.setTextColor(mContext.getColor(R.color.colorPrimary))
            tvRest.setTextColor(mContext.getColor(R.color.trans))
            tvCar.setTextColor(mContext.getColor(R.color.trans))
            tvCafe.setCompoundDrawablesWithIntrinsicBounds(
                null,
                mContext.getDrawable(R.mipmap.act_caffe), null, null
            )
            tvRest.setCompoundDrawablesWithIntrinsicBounds(
                null,
                mContext.getDrawable(R.drawable.food), null, null
            )
            tvCar.setCompoundDrawablesWithIntrinsicBounds(
                null,
                mContext.getDrawable(R.drawable.car), null, null
            )
            // A new list and adapter replace the old ones, so rows of the previous category
            // disappear at once rather than staying until the new response arrives; onItemClick
            // indexes models, so it is reassigned together with the adapter built from it.
            models = ArrayList()
            lm = LinearLayoutManager(mContext)
            adapter = ShopAdapter(mContext, models, R.layout.item_shop)
            rvRecycle.layoutManager = lm
            rvRecycle.adapter = adapter
            adapter!!.setOnItemClickListener(this)
            getCoupons(mLanguagePrefManager!!.appLanguage!!, id,"Cafes")
        }
        // Same steps as the cafe tab, with restaurants highlighted and requested.
        tvRest.setOnClickListener {
            tvCafe.setTextColor(mContext.getColor(R.color.trans))
            tvRest.setTextColor(mContext.getColor(R.color.colorPrimary))
            tvCar.setTextColor(mContext.getColor(R.color.trans))
            tvCafe.setCompoundDrawablesWithIntrinsicBounds(
                null,
                mContext.getDrawable(R.mipmap.caffe), null, null
            )
            tvRest.setCompoundDrawablesWithIntrinsicBounds(
                null,
                mContext.getDrawable(R.drawable.act_food), null, null
            )
            tvCar.setCompoundDrawablesWithIntrinsicBounds(
                null,
                mContext.getDrawable(R.drawable.car), null, null
            )
            models = ArrayList()
            lm = LinearLayoutManager(mContext)
            adapter = ShopAdapter(mContext, models, R.layout.item_shop)
            rvRecycle.layoutManager = lm
            rvRecycle.adapter = adapter
            adapter!!.setOnItemClickListener(this)
            getCoupons(mLanguagePrefManager!!.appLanguage!!, id,"Restaurants")
        }
        // Same steps as the cafe tab, with cars highlighted and requested.
        tvCar.setOnClickListener {
            tvCafe.setTextColor(mContext.getColor(R.color.trans))
            tvRest.setTextColor(mContext.getColor(R.color.trans))
            tvCar.setTextColor(mContext.getColor(R.color.colorPrimary))
            tvCafe.setCompoundDrawablesWithIntrinsicBounds(
                null,
                mContext.getDrawable(R.mipmap.caffe), null, null
            )
            tvRest.setCompoundDrawablesWithIntrinsicBounds(
                null,
                mContext.getDrawable(R.drawable.food), null, null
            )
            tvCar.setCompoundDrawablesWithIntrinsicBounds(
                null,
                mContext.getDrawable(R.drawable.act_car), null, null
            )
            models = ArrayList()
            lm = LinearLayoutManager(mContext)
            adapter = ShopAdapter(mContext, models, R.layout.item_shop)
            rvRecycle.layoutManager = lm
            rvRecycle.adapter = adapter
            adapter!!.setOnItemClickListener(this)
            // The category string is sent to the server exactly as written here.
            getCoupons(mLanguagePrefManager!!.appLanguage!!, id,"Cars ")
        }
    }

    /**
     * These three are first assigned in initializeComponents; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var models: ArrayList<ShopModel>
    lateinit var adapter: ShopAdapter
    lateinit var lm: RecyclerView.LayoutManager
    /**
     * Shows the progress layout, then sends getShops asynchronously; the callback fills whichever
     * adapter is current when the response arrives.
     */
    fun getCoupons(lang: String, city: Int,type:String) {
        layProgress.visibility = View.VISIBLE
        RetroWeb.client!!.create(ServiceApi::class.java)
            .getShops(lang,city,type)
            .enqueue(object : Callback<ShopsResponse> {
                override fun onResponse(
                    call: Call<ShopsResponse>,
                    response: Response<ShopsResponse>
                ) {
                    // The progress layout is hidden on any server response, successful or not.
                    layProgress.visibility = View.GONE
                    if (response.isSuccessful) {
                        // Throws if the body or its shops list is null; an empty list shows
                        // tvNoItems instead of leaving a blank screen.
                        if (response.body()!!.shops!!.size == 0) {
                            tvNoItems.visibility = View.VISIBLE
                        } else
                            tvNoItems.visibility = View.GONE
                        // The adapter receives the list in both cases, so an empty result still
                        // replaces the rows.
                        adapter!!.updateAll(response.body()!!.shops!!)

                    } else {
                        // For a non-2xx response, CommonUtil turns the error body into a message
                        // shown as a toast.
                        CommonUtil.makeToast(
                            mContext,
                            CommonUtil.errorMessage(mContext, response.errorBody()))
                    }


                }

                // Network or parsing failures go to CommonUtil.handleException and are logged.
                override fun onFailure(call: Call<ShopsResponse>, t: Throwable) {
                    CommonUtil.handleException(mContext, t)
                    Log.e("ERRORR", t.message)
                }
            })


    }

    /**
     * The overrides that follow configure ParentActivity for this screen: not full screen, this
     * layout, with toolbar and back navigation enabled.
     */
    override fun isFullScreen(): Boolean {
        return false
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_client_offers
    }

    override fun isRecycle(): Boolean {
        return true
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

    override fun onItemClick(view: View, position: Int) {
        // The tapped position indexes models, and that shop's id is passed to ShopOffersActivity
        // as a string; a null id throws.
        ShopOffersActivity.startActivity(mContext as AppCompatActivity, models[position].id!!.toString())
    }

    /**
     * Sends the language, auth token and coupon id behind a blocking progress dialog, then shows
     * the returned order in a CouponDetailsDialog.
     */
    fun getCouponDetails(lang: String, auth: String, id: Int) {
        showProgressDialog(getString(R.string.please_wait))
        RetroWeb.client!!.create(ServiceApi::class.java)
            .getCobonDetails(lang, auth, id)
            .enqueue(object : Callback<CouponDetailsResponse> {
                override fun onResponse(
                    call: Call<CouponDetailsResponse>,
                    response: Response<CouponDetailsResponse>
                ) {
                    // The dialog is dismissed before the result is handled, and onFailure
                    // dismisses it as well, so it never stays open after the call ends.
                    hideProgressDialog()
                    if (response.isSuccessful) {
                        CouponDetailsDialog(mContext, response.body()!!.order!!).show()

                    } else {
                        CommonUtil.makeToast(
                            mContext,
                            CommonUtil.errorMessage(mContext, response.errorBody())
                        )
                    }

                }

                override fun onFailure(call: Call<CouponDetailsResponse>, t: Throwable) {

                    hideProgressDialog()
                    CommonUtil.handleException(mContext, t)
                    Log.e("ERRORR", t.message)
                }
            })


    }

    companion object {
        /**
         * Callers pass the city id, stored under "id", the same key initializeComponents reads.
         */
        fun startActivity(appCompatActivity: AppCompatActivity,id: Int) {

            val intent = Intent(appCompatActivity, OffersActivity::class.java)
            intent.putExtra("id", id)
            appCompatActivity.startActivity(intent)
        }

    }
}
