/*
 * Fragment that inflates fragment_messages, sets up nothing in initializeComponents and returns
 * true from isRecycle.
 */
package com.app.dealapp.UI.Fragments

import android.view.View
import com.app.dealapp.R
import com.app.dealapp.base.BaseFragment

class TestFragment : BaseFragment() {
    override fun isRecycle(): Boolean {
        return true
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_messages
    }

    override fun initializeComponents(view: View) {
    }

}
