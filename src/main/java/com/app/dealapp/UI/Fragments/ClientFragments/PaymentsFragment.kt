package com.app.dealapp.UI.Fragments.ClientFragments

import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.app.dealapp.R
import com.app.dealapp.UI.Activities.CommonActivities.BankAccountsActivity
import com.app.dealapp.base.BaseFragment
import com.app.dealapp.listners.OnItemClickListener

/**
 * Shows payment card images. Each one opens the same BankAccountsActivity.
 */
class PaymentsFragment : BaseFragment(), OnItemClickListener {

    /**
     * Left empty because this screen has no list items.
     */
    override fun onItemClick(view: View, position: Int) {

    }

    override fun initializeComponents(view: View) {

        // All three images start BankAccountsActivity with no argument, so the card chosen is not
        // passed on.
        getView()!!.findViewById<ImageView>(R.id.ivMaster).setOnClickListener {
            BankAccountsActivity.startActivity(mContext as AppCompatActivity);
        }
        getView()!!.findViewById<ImageView>(R.id.ivMada).setOnClickListener {
            BankAccountsActivity.startActivity(mContext as AppCompatActivity);
        }
        getView()!!.findViewById<ImageView>(R.id.ivVisa).setOnClickListener {
            BankAccountsActivity.startActivity(mContext as AppCompatActivity);
        }

    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_payments

    }


}
