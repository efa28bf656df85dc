/*
 * Opens the map screen with an offer's branches when the clicked view is tapped.
 */
package com.app.dealapp.UI.Activities.ClientActivities

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.dealapp.models.OfferResponse.OfferDetailsResponse
import retrofit2.Response

class BranchesMapClickListener(
    private val callback: OfferDetailsCallback,
    private val response: Response<OfferDetailsResponse>
) : View.OnClickListener{

    override fun onClick(view: View) {
        // The !! chain throws NullPointerException if the body, offer or branches list is null.
        MapActivity.startActivity(
            callback.activity.mContext as AppCompatActivity,
            response.body()!!.offer!!.branches!!
        )
    }
}
