/*
 * Base activity that fixes the order of screen setup for every subclass. onCreate stores the
 * context, builds the preference managers and passes the stored language to CommonUtil.setConfig.
 * It then inflates the layout and applies the fullscreen, keyboard and toolbar flags that the
 * subclass returns. initializeComponents runs last, so subclasses find all fields and views ready.
 * The class also keeps at most one progress dialog open.
 */
package com.app.dealapp.base

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.app.dealapp.R
import com.app.dealapp.preferences.LanguagePrefManager
import com.app.dealapp.preferences.SharedPrefManager
import com.app.dealapp.utils.CommonUtil

abstract class ParentActivity : AppCompatActivity() {
    lateinit var mContext: Context
    lateinit var mActivity: Activity
    lateinit var mSharedPrefManager: SharedPrefManager
    lateinit var mLanguagePrefManager: LanguagePrefManager
    var mSavedInstanceState: Bundle? = null
    private var mProgressDialog: ProgressDialog? = null

    abstract fun getLayoutResource(): Int
    abstract fun isEnableToolbar(): Boolean
    abstract fun isFullScreen(): Boolean
    abstract fun isEnableBack(): Boolean
    abstract fun hideInputType(): Boolean
    abstract fun isRecycle(): Boolean
    abstract fun initializeComponents()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        mActivity = this
        mSavedInstanceState = savedInstanceState
        mSharedPrefManager = SharedPrefManager(this)
        mLanguagePrefManager = LanguagePrefManager(this)
        // This runs before setContentView, so its effect is in place when the layout inflates.
        // appLanguage!! throws when no language is stored.
        CommonUtil.setConfig(mLanguagePrefManager.appLanguage!!, this)
        setContentView(getLayoutResource())
        if (isFullScreen()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (hideInputType()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
        if (isEnableToolbar()) {
            // When isEnableToolbar returns true, the layout must contain a Toolbar with the id
            // toolbar.
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            setSupportActionBar(toolbar)
            if (isEnableBack()) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                // Tapping the up arrow finishes this activity.
                toolbar.setNavigationOnClickListener { finish() }
            }
        }
        initializeComponents()
    }

    fun setToolbarTitle(title: String) {
        supportActionBar?.title = title
    }

    fun showProgressDialog(message: String) {
        // Any dialog already shown is dismissed first, so a second call never leaves an earlier
        // dialog on screen.
        hideProgressDialog()
        // The dialog is indeterminate and cannot be cancelled, so only hideProgressDialog closes
        // it.
        mProgressDialog = ProgressDialog.show(this, null, message, true, false)
    }

    fun hideProgressDialog() {
        mProgressDialog?.dismiss()
        mProgressDialog = null
    }
}
