/*
 * Lists the offers for one id passed in by the caller. startActivity puts the id in the intent.
 * initializeComponents wires an empty list into a CopounAdapter on rvRecycle, reads the id back
 * and calls getCoupons with the saved app language. getCoupons enqueues a Retrofit getOffers call
 * and shows layProgress while it waits. On a successful reply it hands the offer data to the
 * adapter and shows or hides tvNoItems depending on whether that data is empty. Tapping a row
 * opens CouponDetailsActivity with that row's id.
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
import com.app.dealapp.UI.Activities.ClientActivities.CouponDetailsActivity
import com.app.dealapp.UI.Adapters.CopounAdapter
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.listners.OnItemClickListener
import com.app.dealapp.models.BaseResponse
import com.app.dealapp.models.OfferResponse.OfferModel
import com.app.dealapp.models.OfferResponse.OfferResponse
import com.app.dealapp.utils.CommonUtil

import kotlinx.android.synthetic.main.activity_client_place_offers.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OffersPlaceActivity : ParentActivity(), OnItemClickListener {


    /**
     * Set from the "id" intent extra in initializeComponents and then passed on to getOffers.
     */
    internal var id: Int = 0

    lateinit var models: ArrayList<OfferModel>
    lateinit var adapter: CopounAdapter
    lateinit var lm: RecyclerView.LayoutManager


    companion object {
        fun startActivity(appCompatActivity: AppCompatActivity, id: Int) {
            val intent = Intent(appCompatActivity, OffersPlaceActivity::class.java)
            // This key must match the "id" key read back in initializeComponents.
            intent.putExtra("id", id)
            appCompatActivity.startActivity(intent)
        }
    }

    override fun initializeComponents() {
        models = ArrayList()



        // The adapter is built here, before getCoupons runs, because the response callback calls
        // updateAll on this lateinit field.
        lm = LinearLayoutManager(mContext)
        adapter = CopounAdapter(mContext, models, R.layout.item_offer)

        rvRecycle.setLayoutManager(lm)
        rvRecycle.setAdapter(adapter)
        adapter.setOnItemClickListener(this)


        val extras = intent.extras
        // Throws if the activity is started with no extras at all, while extras without an "id"
        // entry give 0.
        id = extras!!.getInt("id")

        val appLanguage = mLanguagePrefManager.appLanguage
        // A null saved language throws here before any request is made.
        getCoupons(appLanguage!!, id)

    }

    fun getCoupons(lang: String, id: Int) {

        layProgress.setVisibility(View.VISIBLE)

        val client = RetroWeb.client.create(ServiceApi::class.java)
        val call: Call<OfferResponse> = client.getOffers(lang, id)
        call.enqueue(object : Callback<OfferResponse> {
            override fun onResponse(call: Call<OfferResponse>, response: Response<OfferResponse>) {

                // Hidden before the success check, so both the success branch and the error branch
                // clear the spinner.
                layProgress.setVisibility(View.GONE)

                if (response.isSuccessful) {

                    var response = response.body()

                    var offers = response!!.offers
                    // This local list shadows the models field, and a null body, offers or data
                    // throws at the !! operators.
                    var models = offers!!.data


                    // Zero offers shows the tvNoItems message, and one or more offers hides it.
                    if (models!!.size == 0)
                        tvNoItems.setVisibility(View.VISIBLE)
                    else
                        tvNoItems.setVisibility(View.GONE)



                    adapter.updateAll(models)

                } else {

                    CommonUtil.makeToast(mContext, CommonUtil.errorMessage(mContext, response.errorBody()))


                }


            }

            override fun onFailure(call: Call<OfferResponse>, t: Throwable) {

                CommonUtil.handleException(mContext, t)

                Log.e("ERRORR", t.message)

            }
        })
    }


    override fun onItemClick(view: View, position: Int) {
        // The position indexes the models field, and an offer with a null id throws here.
        CouponDetailsActivity.startActivity((mContext as AppCompatActivity), models.get(position).id!!)

    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_client_place_offers

    }

    override fun isRecycle(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isEnableBack(): Boolean {
        return true
    }

    override fun isEnableToolbar(): Boolean {
        return true
    }

    override fun hideInputType(): Boolean {
        return true
    }


}
