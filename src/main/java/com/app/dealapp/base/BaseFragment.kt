/*
 * Base for fragments that inflate getLayoutResource() and then run initializeComponents(view) from
 * onViewCreated. onCreateView binds mContext to the host activity and builds both preference
 * managers, so subclasses can use them from initializeComponents on, but not before onCreateView.
 * showProgressDialog and hideProgressDialog keep at most one blocking progress dialog open.
 */
package com.app.dealapp.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.app.dealapp.preferences.LanguagePrefManager
import com.app.dealapp.preferences.SharedPrefManager

abstract class BaseFragment : Fragment() {
    lateinit var mContext: Context
    lateinit var mSharedPrefManager: SharedPrefManager
    lateinit var mLanguagePrefManager: LanguagePrefManager
    private var mProgressDialog: ProgressDialog? = null

    abstract fun getLayoutResource(): Int
    abstract fun isRecycle(): Boolean
    abstract fun initializeComponents(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        mContext = requireActivity()
        mSharedPrefManager = SharedPrefManager(mContext)
        mLanguagePrefManager = LanguagePrefManager(mContext)
        return inflater.inflate(getLayoutResource(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeComponents(view)
    }

    fun showProgressDialog(message: String) {
        hideProgressDialog()
        // The dialog is indeterminate and cannot be cancelled, so only hideProgressDialog closes
        // it.
        mProgressDialog = ProgressDialog.show(mContext, null, message, true, false)
    }

    fun hideProgressDialog() {
        mProgressDialog?.dismiss()
        mProgressDialog = null
    }
}
