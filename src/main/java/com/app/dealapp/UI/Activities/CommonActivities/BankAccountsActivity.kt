/*
 * Hosts the bank accounts screen. The ParentActivity flags turn on the toolbar and back
 * navigation. initializeComponents registers a click listener on btn_pay_request, and fields are
 * declared for a layout manager, an adapter and an account list.
 */
package com.app.dealapp.UI.Activities.CommonActivities

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.app.dealapp.R
import com.app.dealapp.UI.Adapters.BankAccountAdapter
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.models.BankAccountModel

import kotlinx.android.synthetic.main.activity_bank_accounts.*

class BankAccountsActivity : ParentActivity() {
    override fun getLayoutResource(): Int {
        return R.layout.activity_bank_accounts
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isRecycle(): Boolean {
        return true
    }

    override fun isEnableBack(): Boolean {
        return true
    }

    override fun isEnableToolbar(): Boolean {
        return true
    }

    // lateinit fields throw if read before they are assigned.
    internal lateinit var layoutManager: LinearLayoutManager
    internal lateinit var adapter: BankAccountAdapter

    internal lateinit var bankAccountList: ArrayList<BankAccountModel>

    override fun initializeComponents() {


        btn_pay_request.setOnClickListener {


        }
    }

    companion object {

        /**
         * No extras are added because nothing on this screen reads the intent.
         */
        fun startActivity(appCompatActivity: AppCompatActivity) {
            appCompatActivity.startActivity(Intent(appCompatActivity, BankAccountsActivity::class.java))
        }
    }
}
