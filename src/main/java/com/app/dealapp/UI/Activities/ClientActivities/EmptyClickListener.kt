/*
 * A View.OnClickListener whose onClick ignores the click and does nothing.
 */
package com.app.dealapp.UI.Activities.ClientActivities

import android.view.View

class EmptyClickListener : View.OnClickListener{

    override fun onClick(view: View) {
    }
}
