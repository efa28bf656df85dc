/*
 * Fills the coupon details screen of a CouponDetailsActivity from a Retrofit offer-details reply.
 * On success it shows either the free-coupon button or the payment button, writes the offer's
 * text, prices and HTML sections into views, and loads the main photo and slider images. It hands
 * the branch list to the activity's adapter. It also stores the final price on the activity before
 * calling startSDK, and attaches click listeners that receive this callback and the response. HTTP
 * errors are shown as a toast built from the error body, and transport failures go to
 * CommonUtil.handleException and are logged.
 */
package com.app.dealapp.UI.Activities.ClientActivities

import android.os.Build
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.app.dealapp.R
import com.app.dealapp.models.BaseResponse
import com.app.dealapp.models.OfferResponse.OfferDetailsResponse
import com.app.dealapp.utils.CommonUtil
import com.bumptech.glide.Glide
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.DefaultSliderView

import company.tap.gosellapi.open.buttons.PayButtonView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps the screen it updates; every view lookup below goes through this activity, and listeners
 * get this callback plus the response rather than single fields.
 */
class OfferDetailsCallback(val activity: CouponDetailsActivity) : Callback<OfferDetailsResponse> {

    override fun onResponse(call: Call<OfferDetailsResponse>, response: Response<OfferDetailsResponse>) {
        if (response.isSuccessful()) {
            // Only the exact string "1" marks a free offer; any other value, null included, shows
            // the paid button. Body and offer are read with !!, so a successful reply without an
            // offer throws here.
            if (response.body()!!.offer!!.free == "1") {
                activity.findViewById<Button>(R.id.btnBuyCouponFree).visibility = View.VISIBLE
                activity.findViewById<PayButtonView>(R.id.btnBuyCoupon).visibility = View.GONE
            } else {
                activity.findViewById<PayButtonView>(R.id.btnBuyCoupon).visibility = View.VISIBLE
                activity.findViewById<Button>(R.id.btnBuyCouponFree).visibility = View.GONE
            }
            Glide.with(activity.mContext).load(response.body()!!.offer!!.photo).into(activity.findViewById<ImageView>(R.id.ivPic))
            activity.findViewById<TextView>(R.id.tvCouponName).text = response.body()!!.offer!!.name
            // For example, discount_per 25 yields the discount_coupon string followed by " 25 %".
            activity.findViewById<TextView>(R.id.tvCouponValue).text = activity.resources.getString(R.string.discount_coupon) + " " + response.body()!!.offer!!.discount_per.toString() + " %"
            activity.findViewById<TextView>(R.id.tvCouponCity).text = response.body()!!.offer!!.shop_address
            activity.findViewById<TextView>(R.id.tvBeforeDiscount).text = response.body()!!.offer!!.price.toString() + " " + activity.resources.getString(R.string.SAR)
            activity.findViewById<TextView>(R.id.tvAfterDiscount).text = response.body()!!.offer!!.final_price.toString() + " " + activity.resources.getString(R.string.SAR)
            activity.findViewById<TextView>(R.id.tvCouponDesc).text = response.body()!!.offer!!.content
            activity.findViewById<TextView>(R.id.tvEstimatedTime).text = response.body()!!.offer!!.remain_time

            // Parsed from the string form of final_price, so 80.0 becomes "80.0" and then 80.0. A
            // non-numeric value throws NumberFormatException. The price is set before startSDK is
            // called below.
            activity.price = (response.body()!!.offer!!.final_price.toString()).toDouble()
            activity.findViewById<TextView>(R.id.tvId).text = response.body()!!.offer!!.id.toString()

            // The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24
            // (N), so older devices use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                activity.findViewById<TextView>(R.id.tvAdvantages).text = Html.fromHtml(
                    response.body()!!.offer!!.features,
                    Html.FROM_HTML_MODE_COMPACT
                )
                activity.findViewById<TextView>(R.id.tvAgreements).text = Html.fromHtml(
                    response.body()!!.offer!!.terms,
                    Html.FROM_HTML_MODE_COMPACT
                )
            } else {
                activity.findViewById<TextView>(R.id.tvAdvantages).text = Html.fromHtml(response.body()!!.offer!!.features)
                activity.findViewById<TextView>(R.id.tvAgreements).text = Html.fromHtml(response.body()!!.offer!!.terms)
            }

            // slider
            activity.defaultSliderView.view
            // Adds one slide per image URL, each with a click listener holding the whole response.
            // Slides are appended, not replaced, and a null images list throws.
            for (i in response.body()!!.offer!!.images!!.indices) {
                activity.findViewById<SliderLayout>(R.id.slider).addSlider(
                    DefaultSliderView(activity.getApplication())
                        .image(response.body()!!.offer!!.images!![i])
                        .setOnSliderClickListener(OfferImagesClickListener(this,response))
                )

            }

            //map
            activity.adapter.updateAll(response.body()!!.offer!!.branches!!)
            // An empty branch list shows the noItems message instead of leaving the list area
            // blank.
            if (response.body()!!.offer!!.branches!!.size>0){
                activity.findViewById<TextView>(R.id.noItems).visibility = View.GONE
            }else
                activity.findViewById<TextView>(R.id.noItems).visibility = View.VISIBLE

            activity.findViewById<CardView>(R.id.cvMap)
                .setOnClickListener(BranchesMapClickListener(this,response))

            activity.findViewById<Button>(R.id.btnBuyCouponFree)
                .setOnClickListener(FreeCouponClickListener(this,response))

            // startSDK runs before the pay button's click listener is set to EmptyClickListener.
            activity.startSDK()
            activity.findViewById<PayButtonView>(R.id.btnBuyCoupon)
                .setOnClickListener(EmptyClickListener())

        } else {
            // Non-2xx replies end up here, and the toast text is derived from the error body.
            CommonUtil.makeToast(activity.mContext, CommonUtil.errorMessage(activity.mContext, response.errorBody()))
        }
    }

    override fun onFailure(call: Call<OfferDetailsResponse>, t: Throwable) {

        // Network or conversion failures arrive here, and the message is also logged under the
        // ERRORR tag.
        CommonUtil.handleException(activity.mContext,t)
        Log.e("ERRORR",t.message)


    }
}
