/*
 * Entry screen where the user picks a role. It runs full screen, with no toolbar and no back
 * action. During initialization it asks for permissions through PermissionManager, then wires
 * linClient to SignInClientActivity and linProvider to SignInProviderActivity.
 */
package com.app.dealapp.UI.Activities.CommonActivities

import android.content.Intent
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.app.dealapp.R
import com.app.dealapp.base.ParentActivity
import com.karan.churi.PermissionManager.PermissionManager

class UserTypesActivtity:ParentActivity() {
    companion object {
        fun startActivity(mAppCompatActivity: AppCompatActivity){
            mAppCompatActivity.startActivity(Intent(mAppCompatActivity, UserTypesActivtity::class.java))
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_types
    }

    override fun isEnableBack(): Boolean {
        return false
    }

    override fun initializeComponents() {
        // An anonymous subclass instance is created and kept in permission, and
        // checkAndRequestPermissions runs with this activity each time components are initialized.
        permission = object : PermissionManager() {}
        permission!!.checkAndRequestPermissions(this)
        findViewById<LinearLayout>(R.id.linClient).setOnClickListener {
            // The cast only succeeds while mContext is an AppCompatActivity.
            SignInClientActivity.startActivity(mContext as AppCompatActivity)
        }
        findViewById<LinearLayout>(R.id.linProvider).setOnClickListener {
            SignInProviderActivity.startActivity(mContext as AppCompatActivity)
        }
    }
    /**
     * This stays null until initializeComponents assigns it.
     */
    private var permission: PermissionManager? = null

    override fun hideInputType(): Boolean {
        return false
    }

    override fun isEnableToolbar(): Boolean {
        return false
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return true
    }
}
