/*
 * Shows one message string passed in through the intent, on a screen with a toolbar and back
 * button. The companion startActivity writes the text under the "message" key, and
 * initializeComponents reads it back into tvMessage.
 */
package com.app.dealapp.UI.Activities.CommonActivities

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.dealapp.R
import com.app.dealapp.base.ParentActivity

class ManagementMessageActivtity : ParentActivity() {


    override fun isEnableToolbar(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isEnableBack(): Boolean {
        return true
    }

    override fun hideInputType(): Boolean {
        return false
    }

    override fun isRecycle(): Boolean {
        return false
    }


    override fun getLayoutResource(): Int {
        return R.layout.activity_management
    }

    override fun initializeComponents() {


        var intent: Intent = intent
        // extras!! throws if the activity starts with no extras; a missing "message" key leaves
        // message null.
        message = intent.extras!!.getString("message")

        tvMessage = findViewById(R.id.tvMessage)
        tvMessage!!.setText(message)



    }


    companion object {
        fun startActivity(mAppCompatActivity: AppCompatActivity, message: String) {

            var intent: Intent = Intent(mAppCompatActivity, ManagementMessageActivtity::class.java)
            intent.putExtra("message", message)

            mAppCompatActivity.startActivity(intent)


        }
    }

    internal var message: String? = null
    internal var tvMessage: TextView? = null
}
