/*
 * Places an order for the offer in a Retrofit response through the callback's activity when the
 * view is clicked.
 */
package com.app.dealapp.UI.Activities.ClientActivities

import android.view.View
import android.widget.TextView
import com.app.dealapp.R
import com.app.dealapp.models.OfferResponse.OfferDetailsResponse
import retrofit2.Response

class FreeCouponClickListener(
    private val callback: OfferDetailsCallback,
    private val response: Response<OfferDetailsResponse>
) : View.OnClickListener{
    override fun onClick(view: View) {

        // Passes the app language, a Bearer token header, the offer id as text and tvCount's text,
        // read at click time.
        callback.activity
            .payOrder(
                callback.activity
                    .mLanguagePrefManager
                    .appLanguage!!, "Bearer " + callback.activity.mSharedPrefManager.token,
                response.body()!!.offer!!.id.toString(),
                callback.activity
                    .findViewById<TextView>(R.id.tvCount)
                    .text.toString()
            )


    }
}
