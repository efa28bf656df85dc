/*
 * Fills CouponDetailsActivity's coupon screen from an OfferDetailsResponse, acting as the Retrofit
 * callback for the offer request. On success it writes the offer's fields into views found by id,
 * stores the final price on the activity, builds one slide per image, loads the branches into the
 * activity's adapter and wires the map card. On an error response it toasts the error body's
 * message. The activity's layout must already be set, because every view is looked up with
 * findViewById when the response arrives.
 */
package com.app.dealapp.UI.Activities.ClientActivities

import android.os.Build
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.app.dealapp.R
import com.app.dealapp.models.BaseResponse
import com.app.dealapp.models.OfferResponse.OfferDetailsResponse
import com.app.dealapp.utils.CommonUtil
import com.bumptech.glide.Glide
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.DefaultSliderView
import com.stfalcon.frescoimageviewer.ImageViewer
import company.tap.gosellapi.open.buttons.PayButtonView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the activity so each response can write straight into its views and fields.
 */
class GuestOfferDetailsCallback (private val activity: CouponDetailsActivity) : Callback<OfferDetailsResponse> {
    override fun onResponse(call: Call<OfferDetailsResponse>, response: Response<OfferDetailsResponse>) {
        if (response.isSuccessful) {
            Glide.with(activity.mContext!!).load(response.body()!!.offer!!.photo).into(activity.findViewById<ImageView>(R.id.ivPic))
            activity.findViewById<TextView>(R.id.tvCouponName).text = response.body()!!.offer!!.name
            // With discount_per 20 this shows the discount_coupon string, a space, then "20 %".
            activity.findViewById<TextView>(R.id.tvCouponValue).text = activity.resources.getString(R.string.discount_coupon) + " " + response.body()!!.offer!!.discount_per.toString() + " %"
            activity.findViewById<TextView>(R.id.tvCouponCity).text = response.body()!!.offer!!.shop_address
            // Prices get the SAR string appended: a price of 100 shows "100 " followed by that
            // string.
            activity.findViewById<TextView>(R.id.tvBeforeDiscount).text = response.body()!!.offer!!.price.toString() + " " + activity.resources.getString(R.string.SAR)
            activity.findViewById<TextView>(R.id.tvAfterDiscount).text = response.body()!!.offer!!.final_price.toString() + " " + activity.resources.getString(R.string.SAR)
            activity.findViewById<TextView>(R.id.tvCouponDesc).text = response.body()!!.offer!!.content
            activity.findViewById<TextView>(R.id.tvEstimatedTime).text = response.body()!!.offer!!.remain_time
            activity.findViewById<TextView>(R.id.tvId).text = response.body()!!.offer!!.id.toString()
            // From API 24 the compact HTML mode is used; older devices fall back to the
            // single-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                activity.findViewById<TextView>(R.id.tvAdvantages).text = Html.fromHtml(response.body()!!.offer!!.features, Html.FROM_HTML_MODE_COMPACT)
                activity.findViewById<TextView>(R.id.tvAgreements).text = Html.fromHtml(response.body()!!.offer!!.terms, Html.FROM_HTML_MODE_COMPACT)

            } else {
                activity.findViewById<TextView>(R.id.tvAdvantages).text = Html.fromHtml(response.body()!!.offer!!.features)
                activity.findViewById<TextView>(R.id.tvAgreements).text = Html.fromHtml(response.body()!!.offer!!.terms)

            }
            // final_price goes through its string form to a Double, so 80 becomes 80.0; text that
            // isn't a number throws NumberFormatException.
            activity.price = (java.lang.Double.parseDouble(response.body()!!.offer!!.final_price.toString()))
            activity.defaultSliderView.view
            // One DefaultSliderView is made per image URL and added in list order; each opens the
            // full image viewer on click, starting at the slider's current position.
            for (i in response.body()!!.offer!!.images!!
                    .indices) {
                val textSliderView = DefaultSliderView(activity.application)
                textSliderView
                        .image(response.body()!!.offer!!.images!![i])
                        .setOnSliderClickListener { view ->
                            ImageViewer.Builder(activity, response.body()!!.offer!!.images!!)
                                    .setStartPosition(activity.findViewById<SliderLayout>(R.id.slider).currentPosition)
                                    .hideStatusBar(false)
                                    .allowZooming(true)
                                    .allowSwipeToDismiss(true)
                                    .show()
                        }

                activity.findViewById<SliderLayout>(R.id.slider).addSlider(textSliderView)
            }
            // The adapter gets the full branch list; the noItems label shows only when that list
            // is empty.
            activity.adapter.updateAll(response.body()!!.offer!!.branches!!)
            if (response.body()!!.offer!!.branches!!.size == 0)
                activity.findViewById<TextView>(R.id.noItems).visibility = View.VISIBLE
            else
                activity.findViewById<TextView>(R.id.noItems).visibility = View.GONE
            // The map card opens the map screen with the same branches.
            activity.findViewById<CardView>(R.id.cvMap).setOnClickListener { v ->
                MapActivity.startActivity(activity.mContext as AppCompatActivity,
                        response.body()!!.offer!!.branches!!)
            }

            // startSDK runs only when the shared preferences report a logged-in user.
            if (activity.mSharedPrefManager.loginStatus) {

                activity.startSDK()
            }
            activity.findViewById<PayButtonView>(R.id.btnBuyCoupon).setOnClickListener(View.OnClickListener {
            })

        } else {
            // The error body's message is shown; a missing body or message shows connection_error.
            CommonUtil.makeToast(activity.mContext, CommonUtil.errorMessage(activity.mContext, response.errorBody()))
        }

    }

    /**
     * Transport failures go to CommonUtil.handleException, and the message is logged under the tag
     * ERRORR.
     */
    override fun onFailure(call: Call<OfferDetailsResponse>, t: Throwable) {
        CommonUtil.handleException(activity.mContext, t)
        Log.e("ERRORR", t.message)
    }

}
