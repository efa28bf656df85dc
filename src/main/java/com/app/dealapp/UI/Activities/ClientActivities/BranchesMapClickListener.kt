package com.app.dealapp.UI.Activities.ClientActivities

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.dealapp.models.OfferResponse.OfferDetailsResponse
import retrofit2.Response

/**
 * Opens the map with every branch of the offer. The cast throws unless mContext is an
 * AppCompatActivity.
 */
class CouponDetailsActivityGetDetails2OnResponse2(
    private val getDetails2: OfferDetailsCallback,
    private val response: Response<OfferDetailsResponse>
) : View.OnClickListener{

    override fun onClick(view: View) {
        MapActivity.startActivity(
            getDetails2.activity.mContext as AppCompatActivity,
            response.body()!!.offer!!.branches!!
        )
    }
}
