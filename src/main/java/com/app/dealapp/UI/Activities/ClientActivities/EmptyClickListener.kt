package com.app.dealapp.UI.Activities.ClientActivities

import android.view.View

class CouponDetailsActivityGetDetails2OnResponse4 : View.OnClickListener{

    override fun onClick(view: View) {
    }
}
