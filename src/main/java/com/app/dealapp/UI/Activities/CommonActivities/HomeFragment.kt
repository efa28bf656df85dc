/*
 * Shows a home fragment with two buttons. One opens OffersTitleActivity and the other opens
 * NearestActivity, both launched through their companion startActivity helpers from the hosting
 * activity.
 */
package com.app.dealapp.UI.Activities.CommonActivities

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.dealapp.R
import com.app.dealapp.UI.Activities.ClientActivities.NearestActivity
import com.app.dealapp.UI.Activities.ClientActivities.OffersTitleActivity
import com.app.dealapp.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment() {
    override fun isRecycle(): Boolean {
        return false
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_home
    }


    // Both listeners cast mContext to AppCompatActivity, because the start helpers take that type.
    override fun initializeComponents(view: View) {
        btnOffersTitle.setOnClickListener {
            OffersTitleActivity.startActivity(mContext as AppCompatActivity)
        }

        btnDealsLocations.setOnClickListener {
            NearestActivity.startActivity(mContext as AppCompatActivity)
        }
    }
}
