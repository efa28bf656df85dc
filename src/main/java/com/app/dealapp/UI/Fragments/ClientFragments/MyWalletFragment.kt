/*
 * Hosts a wallet screen whose bottom navigation bar switches among three child fragments (coupons,
 * bills, payments) sharing one container. For logged-in users, all three are added to the child
 * fragment manager at once, and switching only shows one and hides the other two, so each child
 * keeps its state. Each selected item goes to one show method, which pushes the tab being left
 * onto a stack and stores the new tab's menu id in selectedTab.
 */
package com.app.dealapp.UI.Fragments.ClientFragments

import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.FragmentTransaction

import com.app.dealapp.R
import com.app.dealapp.UI.Fragments.ShopFragments.MyBillsFragment
import com.app.dealapp.UI.views.BottomNavigationViewHelper
import com.app.dealapp.base.BaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

import java.util.Stack

class MyWalletFragment : BaseFragment(), BottomNavigationView.OnNavigationItemReselectedListener, BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Menu item id of the visible tab; 0 means no tab shown yet, so the first switch pushes
     * nothing onto tabsStack.
     */
    internal var selectedTab: Int = 0
    override fun getLayoutResource(): Int = R.layout.fragment_client_wallet

    override fun initializeComponents(view: View) {
        // Reads this.view instead of the parameter, so the fragment's view and, on the next line,
        // its activity must already exist.
        BottomNavigationViewHelper.disableShiftMode(this.view!!.findViewById(R.id.bottomNavigation2))
        BottomNavigationViewHelper.hideOnKeyboard(this.view!!.findViewById(R.id.bottomNavigation2), activity!!)
        initializeBottomNav()
    }

    /**
     * Reselecting the current tab does nothing: no transaction and no stack push.
     */
    override fun onNavigationItemReselected(p0: MenuItem) {

    }
    /**
     * These are assigned only when the login check passes, so the show methods must not run before
     * that.
     */
    lateinit var paymentsFragment: PaymentsFragment
    lateinit var clientBillsFragment: MyBillsFragment
    lateinit var clientCopounsFragment: ClientCopounsFragment

    private lateinit var transaction: FragmentTransaction
    /**
     * Holds the ids of tabs left behind, in order, filled only when a show method gets true.
     */
    private val tabsStack: Stack<Int> = Stack<Int>()
    override fun isRecycle(): Boolean {
        return false
    }

    // Adds the three wallet tabs once and starts on the coupons tab; only for logged-in users
    private fun initializeBottomNav() {
        if (mSharedPrefManager.loginStatus) {
            paymentsFragment = PaymentsFragment()
            clientBillsFragment = MyBillsFragment()
            clientCopounsFragment = ClientCopounsFragment()
            transaction = (childFragmentManager).beginTransaction()
            transaction.add(R.id.frameContent, clientCopounsFragment, "copouns")
            transaction.add(R.id.frameContent, clientBillsFragment, "bills")
            transaction.add(R.id.frameContent, paymentsFragment, "payments")
            transaction.commit()

            // The listeners are registered before the item is selected programmatically, so that
            // selection is routed to this fragment.
            view!!.findViewById<BottomNavigationView>(R.id.bottomNavigation2).setOnNavigationItemReselectedListener(this)
            view!!.findViewById<BottomNavigationView>(R.id.bottomNavigation2).setOnNavigationItemSelectedListener(this)
            view!!.findViewById<BottomNavigationView>(R.id.bottomNavigation2).setSelectedItemId(R.id.navigationCopouns)
            showCopouns(true)
        }
    }

    /**
     * Example: with bills visible, showCopouns(true) pushes navigationBills and then sets
     * selectedTab to navigationCopouns.
     */
    private fun showCopouns(b: Boolean) {
        if(b){
            if (selectedTab != 0) {
                tabsStack.push(selectedTab)

            }
        }
        // A new transaction is needed for each switch because a committed one can't be reused.
        transaction = childFragmentManager.beginTransaction()
        Log.e(">>>>>>>>>>>>>","Coupons")
        transaction.show(clientCopounsFragment)
        transaction.hide(clientBillsFragment)
        transaction.hide(paymentsFragment)
        transaction.commit()
        selectedTab = R.id.navigationCopouns
    }

    private fun showBills(b: Boolean) {
        if(b){
            if (selectedTab != 0) {
                tabsStack.push(selectedTab)

            }
        }
        transaction = childFragmentManager.beginTransaction()
        Log.e(">>>>>>>>>>>>>","BILLL")
        transaction.hide(clientCopounsFragment)
        transaction.show(clientBillsFragment)
        transaction.hide(paymentsFragment)
        transaction.commit()
        selectedTab = R.id.navigationBills
    }

    private fun showPayments(b: Boolean) {
        if (b) {
            if (selectedTab != 0) {
                tabsStack.push(selectedTab)
            }
        }

        transaction = childFragmentManager.beginTransaction()
        Log.e(">>>>>>>>>>>>>","PAyyy")
        transaction.hide(clientCopounsFragment)
        transaction.hide(clientBillsFragment)
        transaction.show(paymentsFragment)
        transaction.commit()
        selectedTab = R.id.navigationPayments
    }

    /**
     * Returns true for every id so the bar marks the item as selected; an unknown id leaves the
     * content unchanged.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigationBills ->{
               showBills(true)
            }
            R.id.navigationPayments -> {
                showPayments(true)

            }
            R.id.navigationCopouns -> {
                showCopouns(true)
            }
        }
        return true
    }
}
