/*
 * Opens the activity_pages layout with a toolbar and a back button. initializeComponents adds
 * nothing of its own.
 */
package com.app.dealapp.UI.Activities.CommonActivities

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.app.dealapp.R
import com.app.dealapp.base.ParentActivity

class PagesActivity : ParentActivity() {
    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isEnableToolbar(): Boolean {
        return true
    }

    override fun isEnableBack(): Boolean {
        return true
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_pages
    }

    override fun initializeComponents() {


    }

    companion object {
        fun startActivity(appCompatActivity: AppCompatActivity,type:String) {
            val intent = Intent(appCompatActivity, PagesActivity::class.java)
            // Every launcher has to supply a type string, which goes into the intent under the
            // "type" key.
            intent.putExtra("type", type)
            appCompatActivity.startActivity(intent)
        }
    }


}
