/*
 * Runs the client's bottom-navigation screen. Five tab fragments are added once to one container
 * and switched by showing one and hiding the others, so each keeps its views and state. A tab
 * selection goes through onNavigationItemSelected, which checks the login flag in
 * mSharedPrefManager: signed-in users reach a show method, and guests get a prompt that can send
 * them to the splash screen. Each user-driven show method pushes the previous selectedTab onto
 * tabsStack, and onBackPressed pops it to return to the offers tab or asks before closing the app.
 */
package com.app.dealapp.UI.Activities.ClientActivities

import android.content.Intent
import android.os.Process
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.app.dealapp.R
import com.app.dealapp.UI.Activities.CommonActivities.HomeFragment
import com.app.dealapp.UI.Activities.CommonActivities.SplashActivity
import com.app.dealapp.UI.Fragments.ClientFragments.DealPrincipleFragment
import com.app.dealapp.UI.Fragments.ClientFragments.MyWalletFragment
import com.app.dealapp.UI.Fragments.ClientFragments.ProfileFragment
import com.app.dealapp.UI.Fragments.ClientFragments.ShareFragment
import com.app.dealapp.UI.views.BottomNavigationViewHelper
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.utils.DialogUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener
import kotlinx.android.synthetic.main.activity_main_client.*
import java.util.Stack

class MainClientActivity 
    : ParentActivity(), BottomNavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemReselectedListener{
    
    // Read by onNavigationItemSelected: while true, a guest tap returns at once without opening
    // another prompt. It is set true just before openDialg, whose first step sets it back to
    // false.
    internal var dialogue: Boolean? = false

    // Holds earlier selectedTab values, pushed only by show calls with b = true and popped by
    // onBackPressed. Entries are whatever the show method stored, such as navigationScan after
    // showWallet.
    private val tabsStack = Stack<Int>()

    lateinit var homeFragment: HomeFragment
    lateinit var myWalletFragment: MyWalletFragment
    lateinit var dealPrincipleFragment: DealPrincipleFragment
    lateinit var shareFragment: ShareFragment
    lateinit var profileFragment: ProfileFragment

    private lateinit var fragmentManager: FragmentManager

    // Replaced on every switch, because a FragmentTransaction can be committed only once and each
    // show method has to begin a new one.
    private lateinit var transaction: FragmentTransaction

    // 0 means no tab has been shown yet. Show methods skip the push while it is 0, so the first
    // showOffers leaves tabsStack empty.
    internal var selectedTab: Int = 0

    companion object {
        fun startActivity(appCompatActivity: AppCompatActivity) {
            appCompatActivity.startActivity(Intent(appCompatActivity,MainClientActivity::class.java))
        }

    }
    
    override fun getLayoutResource(): Int {
        return R.layout.activity_main_client
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isEnableBack(): Boolean {
        return false
    }

    override fun isEnableToolbar(): Boolean {
        return false
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return true
    }

    // Adjusts the bottom bar's look and keyboard behaviour before building the tabs, because
    // initializeBottomNav needs bottomNavigation ready.
    override fun initializeComponents() {
        BottomNavigationViewHelper.disableShiftMode(bottomNavigation)
        BottomNavigationViewHelper.hideOnKeyboard(bottomNavigation,mActivity)
        initializeBottomNav()
    }

    private fun initializeBottomNav() {
        homeFragment  = HomeFragment()
        myWalletFragment = MyWalletFragment()
        dealPrincipleFragment = DealPrincipleFragment()
        shareFragment = ShareFragment()
        profileFragment = ProfileFragment()


        fragmentManager = supportFragmentManager
        transaction = fragmentManager.beginTransaction()

        // All five fragments go into frameContent in one transaction, so all of them are attached
        // together. showOffers below hides four of them.
        transaction.add(R.id.frameContent, homeFragment, "offers")
        transaction.add(R.id.frameContent, myWalletFragment, "wallet")
        transaction.add(R.id.frameContent, dealPrincipleFragment, "dealapp")
        transaction.add(R.id.frameContent, shareFragment, "share")
        transaction.add(R.id.frameContent, profileFragment, "profile")
        transaction.commit()

        // The listeners are set before selectedItemId, so assigning navigationBills dispatches
        // onNavigationItemSelected. Its when has no branch for that id, so nothing is switched and
        // the offers tab is shown directly by showOffers(true).
        bottomNavigation.setOnNavigationItemReselectedListener(this)
        bottomNavigation.setOnNavigationItemSelectedListener(this)

        bottomNavigation.selectedItemId = R.id.navigationBills
        showOffers(true)
    }

    // Each of the five branches follows the same pattern: a logged-in user gets the matching show
    // method with b = true, and a guest gets at most one prompt. Every path returns true, so the
    // bar highlights the tapped item even when a guest was only shown the prompt.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.navigationOffers ->{
                if (mSharedPrefManager.loginStatus){
                    showOffers(true)
                }else{
                    // The !! cannot throw, because dialogue starts as false and is only ever
                    // assigned true or false.
                    if (dialogue!!){
                        return true
                    }else{
                        dialogue = true
                        openDialg()
                        return true
                    }
                }
            }
            R.id.navigationWallet -> {
                if (mSharedPrefManager.loginStatus) {
                    showWallet(true)
                }else {
                    if (dialogue!!) {
                        return true
                    }else{
                        dialogue = true
                        openDialg()
                        return true
                    }
                }
            }
            R.id.navigationPrinciple -> {
                if (mSharedPrefManager.loginStatus) {
                    showDeal(true)
                }else {
                    if (dialogue!!) {
                        return true
                    }else{
                        dialogue = true
                        openDialg()
                        return true
                    }
                }
            }
            R.id.navigationShare ->{
                if (mSharedPrefManager.loginStatus){
                    showShare(true)
                }else{
                    if (dialogue!!){
                        return true
                    }else{
                        dialogue = true
                        openDialg()
                        return true
                    }
                }
            }
            R.id.navigationProfile -> {
                if (mSharedPrefManager.loginStatus){
                    showProfile(true)
                }else {
                    if (dialogue!!) {
                        return true
                    }else{
                        dialogue = true
                        openDialg()
                        return true
                    }
                }
            }
        }
        return true
    }

    // Empty, so tapping the current tab again neither reloads it nor pushes a duplicate onto
    // tabsStack.
    override fun onNavigationItemReselected(p0: MenuItem) {

    }

    // b = true marks a user-driven switch that records history, and onBackPressed passes false so
    // it doesn't push again. Example: on offers, tapping wallet calls showWallet(true), which
    // pushes navigationOffers and sets selectedTab to navigationScan.
    private fun showOffers(b: Boolean) {
        if (b) {
            if (selectedTab != 0) {
                tabsStack.push(selectedTab)
            }
        }
        transaction = fragmentManager.beginTransaction()
        Log.e(">>>>>>>>>>>>>", "Homeeee")
        transaction.show(homeFragment)
        transaction.hide(myWalletFragment)
        transaction.hide(dealPrincipleFragment)
        transaction.hide(shareFragment)
        transaction.hide(profileFragment)
        transaction.commit()

        // onBackPressed compares against this value to decide whether it is already on offers.
        selectedTab = R.id.navigationOffers
    }
    private fun showWallet(b: Boolean) {
        if (b) {
            if (selectedTab != 0) {
                tabsStack.push(selectedTab)
            }
        }
        transaction = fragmentManager.beginTransaction()
        Log.e(">>>>>>>>>>>>>", "Homeeee")
        transaction.hide(homeFragment)
        transaction.show(myWalletFragment)
        transaction.hide(dealPrincipleFragment)
        transaction.hide(shareFragment)
        transaction.hide(profileFragment)
        transaction.commit()

        // The wallet tab records navigationScan as its id, and that is the value onBackPressed
        // matches for it.
        selectedTab = R.id.navigationScan
    }

    private fun showDeal(b: Boolean) {
        if (b) {
            if (selectedTab != 0) {
                tabsStack.push(selectedTab)
            }
        }
        transaction = fragmentManager.beginTransaction()
        Log.e(">>>>>>>>>>>>>", "Homeeee")
        transaction.hide(homeFragment)
        transaction.hide(myWalletFragment)
        transaction.show(dealPrincipleFragment)
        transaction.hide(shareFragment)
        transaction.hide(profileFragment)
        transaction.commit()

        // Deal, share and profile all record navigationSettings, so on the stack these three tabs
        // look the same.
        selectedTab = R.id.navigationSettings
    }

    private fun showShare(b: Boolean) {
        if (b) {
            if (selectedTab != 0) {
                tabsStack.push(selectedTab)
            }
        }
        transaction = fragmentManager.beginTransaction()
        Log.e(">>>>>>>>>>>>>", "Homeeee")
        transaction.hide(homeFragment)
        transaction.hide(myWalletFragment)
        transaction.hide(dealPrincipleFragment)
        transaction.show(shareFragment)
        transaction.hide(profileFragment)
        transaction.commit()

        selectedTab = R.id.navigationSettings
    }

    private fun showProfile(b: Boolean) {
        if (b) {
            if (selectedTab != 0) {
                tabsStack.push(selectedTab)
            }
        }
        transaction = fragmentManager.beginTransaction()
        Log.e(">>>>>>>>>>>>>", "Homeeee")
        transaction.hide(homeFragment)
        transaction.hide(myWalletFragment)
        transaction.hide(dealPrincipleFragment)
        transaction.hide(shareFragment)
        transaction.show(profileFragment)
        transaction.commit()

        selectedTab = R.id.navigationSettings
    }

    override fun onBackPressed() {
        // Go back to the offers tab while there is tab history; otherwise ask before closing the app
        if (tabsStack.size > 0 && selectedTab!= R.id.navigationOffers) {
            // The listener is removed so that the setSelectedItemId call below doesn't go back
            // through onNavigationItemSelected, which would recheck login and push to tabsStack
            // again.
            bottomNavigation.setOnNavigationItemSelectedListener(null)
            // Every branch shows offers whatever the popped value is. Example: offers to wallet to
            // deal leaves the stack as [navigationOffers, navigationScan]. Back pops
            // navigationScan and shows offers. The next back finds selectedTab equal to
            // navigationOffers and opens the exit dialog, even though one entry is still on the
            // stack.
            var tab = tabsStack.pop()
            when (tab) {

                R.id.navigationOffers -> {
                    tab = R.id.navigationOffers
                    showOffers(false)
                }

                R.id.navigationScan -> {
                    tab = R.id.navigationOffers
                    showOffers(false)
                }


                R.id.navigationSettings -> {
                    showOffers(false)
                    tab = R.id.navigationOffers
                }
                R.id.navigationSettings -> {
                    showOffers(false)
                    tab = R.id.navigationOffers
                }
                R.id.navigationSettings -> {
                    showOffers(false)
                    tab = R.id.navigationOffers
                }
            }
            // Highlights the tab that was actually shown, then reattaches the listener so user
            // taps are handled again.
            bottomNavigation.setSelectedItemId(tab)
            bottomNavigation.setOnNavigationItemSelectedListener(this)
        } else {
            // Shown when there is no history or the offers tab is already showing. The first
            // listener runs the exit path, and the second only logs.
            DialogUtil.showFancyDialog(mActivity,resources.getString(R.string.alert),
                    resources.getString(R.string.need_to_close_the_app)
                    ,resources.getString(R.string.no),resources.getString(R.string.ok),
                    R.drawable.ic_information,object : FancyAlertDialogListener {
                override fun OnClick() {
                    // Runs the default back handling first, then brings up the launcher's home
                    // screen, then kills this process so no activity of the app stays alive.
                    super@MainClientActivity.onBackPressed()
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_HOME)
                    this@MainClientActivity.startActivity(intent)
                    Process.killProcess(Process.myPid())
                }
            },object : FancyAlertDialogListener{
                override fun OnClick() {
                    Log.e(">>>>>>>>>",">>>>>>>>>>")
                }
            })
        }
    }

    // Resets dialogue to false at once, so the guard in onNavigationItemSelected only holds
    // between setting the flag and this call.
    private fun openDialg() {
        dialogue = false
        DialogUtil.showFancyDialog(mActivity,resources.getString(R.string.alert),
                resources.getString(R.string.you_must_be_user)
                ,resources.getString(R.string.no),resources.getString(R.string.ok),
                R.drawable.ic_information,object : FancyAlertDialogListener {
            override fun OnClick() {
                // Clears the guest flag and restarts from the splash screen. finish() then removes
                // this activity from the back stack.
                mSharedPrefManager.setGuest(false)
                SplashActivity.startActivity(mContext as AppCompatActivity)
                finish()
            }
        },object : FancyAlertDialogListener {
            override fun OnClick() {
                Log.e(">>>>>>>>>",">>>>>>>>>>")
                // The listener is still attached, so this selection goes back through
                // onNavigationItemSelected. None of its branches match navigation_home, so no
                // fragment is shown or hidden by that callback.
                selectedTab = R.id.navigation_home
                bottomNavigation.setSelectedItemId(selectedTab)
            }
        })
    }
}
