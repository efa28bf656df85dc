/*
 * Shows the fragment_home layout as a standalone screen with the toolbar and back navigation
 * enabled. It binds no views of its own. Other screens open it through the companion
 * startActivity, which passes no extras.
 */
package com.app.dealapp.UI.Activities.CommonActivities

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.app.dealapp.R
import com.app.dealapp.base.ParentActivity

class DealsLocationsActivtity : ParentActivity() {
    override fun getLayoutResource(): Int {
        return R.layout.fragment_home
    }

    /**
     * No listeners or data are set here, so the screen shows only what the layout itself declares.
     */
    override fun initializeComponents() {

    }



    override fun isRecycle(): Boolean {
        return false
    }

    override fun isEnableBack(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isEnableToolbar(): Boolean {
        return true
    }

    override fun hideInputType(): Boolean {
        return false
    }



    companion object {
        fun startActivity(mAppCompatActivity: AppCompatActivity) {
            mAppCompatActivity.startActivity(Intent(mAppCompatActivity,DealsLocationsActivtity::class.java))
        }
    }
}
