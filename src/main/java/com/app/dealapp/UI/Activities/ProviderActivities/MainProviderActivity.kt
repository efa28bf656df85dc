/*
 * Hosts a bottom-navigation screen that switches among three fragments (bills, scan, settings).
 * All three are added once into the same container and then hidden or shown. initializeComponents
 * prepares the bar and calls initializeBottomNav, which adds the fragments, registers this
 * activity as the bar's listener and shows bills. Each show method hides the other two fragments
 * and records the tab in selectedTab; when it is called for a user selection, it first pushes the
 * previous tab onto tabsStack. Back navigation reads that stack and selectedTab to decide between
 * returning to bills and asking to close the app.
 */
package com.app.dealapp.UI.Activities.ProviderActivities

import android.content.Intent
import android.os.Process
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.app.dealapp.R
import com.app.dealapp.UI.Fragments.ShopFragments.MyBillsFragment
import com.app.dealapp.UI.Fragments.ShopFragments.ProviderScanFragment
import com.app.dealapp.UI.Fragments.ShopFragments.ProviderSettingsFragment
import com.app.dealapp.UI.views.BottomNavigationViewHelper
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.utils.DialogUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener
import java.util.Stack

class MainProviderActivity : ParentActivity(), BottomNavigationView.OnNavigationItemReselectedListener,
    BottomNavigationView.OnNavigationItemSelectedListener {

    private lateinit var fragmentManager: FragmentManager
    lateinit var providerBillsFragment: MyBillsFragment
    lateinit var providerScanFragment: ProviderScanFragment
    lateinit var providerSettingsFragment: ProviderSettingsFragment
    private lateinit var transaction: FragmentTransaction
    /**
     * History of previously visible tab ids. It is pushed only by user selections and popped one
     * entry per back press; it is never cleared, so entries can remain after the user returns to
     * bills.
     */
    private val tabsStack = Stack<Int>()
    /**
     * Menu id of the visible tab. It starts at 0 so the first show call has nothing to push. Only
     * the three show methods change it.
     */
    internal var selectedTab: Int = 0

    companion object {
        fun startActivity(appCompatActivity: AppCompatActivity) {
            appCompatActivity.startActivity(
                Intent(
                    appCompatActivity,
                    MainProviderActivity::class.java
                )
            )
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_main_provider
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isEnableToolbar(): Boolean {
        return false
    }

    override fun isEnableBack(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun initializeComponents() {
        BottomNavigationViewHelper.disableShiftMode(findViewById<BottomNavigationView>(R.id.bottomNavigation))
        BottomNavigationViewHelper.hideOnKeyboard(findViewById<BottomNavigationView>(R.id.bottomNavigation), mActivity)
        initializeBottomNav()
    }

    override fun isRecycle(): Boolean {
        return false
    }

    private fun initializeBottomNav() {
        providerBillsFragment = MyBillsFragment()
        providerScanFragment = ProviderScanFragment()
        providerSettingsFragment = ProviderSettingsFragment()
        fragmentManager = supportFragmentManager
        transaction = fragmentManager.beginTransaction()
        // Adding every fragment up front keeps each one alive while hidden, so switching tabs only
        // toggles visibility and does not recreate them. The show methods rely on all three being
        // added here.
        transaction.add(R.id.frameContent, providerBillsFragment, "home")
        transaction.add(R.id.frameContent, providerScanFragment, "notifications")
        transaction.add(R.id.frameContent, providerSettingsFragment, "messages")
        transaction.commit()

        findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemReselectedListener(this)
        findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemSelectedListener(this)
        findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId =
            R.id.navigationBills
        // Shows bills directly. With selectedTab still 0 this pushes nothing.
        showBills(true)
    }

    /**
     * Reselecting the current tab does nothing, so it neither refreshes the tab nor adds to the
     * history.
     */
    override fun onNavigationItemReselected(p0: MenuItem) {
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigationBills -> showBills(true)
            R.id.navigationScan -> showScan(true)
            R.id.navigationSettings -> showSettings(true)
        }
        // Returning true lets the bar mark the tapped item as selected.
        return true
    }

    private fun showBills(b: Boolean) {
        // Pushes the outgoing tab only for user selections (b true). Example: the sequence bills,
        // scan, settings leaves the stack holding bills and then scan.
        if (b) if (selectedTab != 0) tabsStack.push(selectedTab)

        transaction = fragmentManager.beginTransaction()
        Log.e(">>>>>>>>>>>>>", "Homeeee")

        transaction.hide(providerScanFragment)
        transaction.hide(providerSettingsFragment)
        transaction.show(providerBillsFragment)
        transaction.commit()
        // Set after the commit; the next show call pushes this value.
        selectedTab = R.id.navigationBills
    }

    private fun showScan(b: Boolean) {
        if (b) if (selectedTab != 0) tabsStack.push(selectedTab)

        transaction = fragmentManager.beginTransaction()
        Log.e(">>>>>>>>>>>>>", "Homeeee")

        transaction.hide(providerBillsFragment)
        transaction.hide(providerSettingsFragment)
        transaction.show(providerScanFragment)
        transaction.commit()
        selectedTab = R.id.navigationScan
    }

    private fun showSettings(b: Boolean) {

        if (b) if (selectedTab != 0) tabsStack.push(selectedTab)

        transaction = fragmentManager.beginTransaction()
        Log.e(">>>>>>>>>>>>>", "Homeeee")

        transaction.hide(providerScanFragment)
        transaction.hide(providerBillsFragment)
        transaction.show(providerSettingsFragment)
        transaction.commit()
        selectedTab = R.id.navigationSettings
    }

    override fun onBackPressed() {

        // On bills, back always goes to the dialog, whatever the stack holds. Otherwise one entry
        // is popped, and every branch below lands on bills. Example: on settings with the stack
        // holding bills and scan, back pops scan but shows bills; the next back opens the dialog.
        if (tabsStack.size > 0 && selectedTab != R.id.navigationBills) {
            // Detaching the listener stops the selectedItemId assignment below from calling
            // onNavigationItemSelected, which would call showBills(true) and push onto the stack
            // again.
            findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemSelectedListener(null)
            var i = tabsStack.pop()
            // Only these three ids are ever pushed, so one branch always matches.
            when (i) {
                R.id.navigationBills -> {
                    showBills(false)
                    i = R.id.navigationBills     ////// First Bottom menu item's id
                }
                R.id.navigationScan -> {
                    showBills(false)
                    i = R.id.navigationBills     ////// First Bottom menu item's id
                }
                R.id.navigationSettings -> {
                    showBills(false)
                    i = R.id.navigationBills   ////// First Bottom menu item's id
                }
            }
            // Moves the bar's highlight to bills to match the fragment now shown. The listener is
            // restored afterwards.
            findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = i
            findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemSelectedListener(this)
        } else
            DialogUtil.showFancyDialog(mActivity, resources.getString(R.string.alert),resources.getString(R.string.need_to_close_the_app),
                resources.getString(R.string.no),resources.getString(R.string.ok),R.drawable.ic_information,object : FancyAlertDialogListener {
                // Finishes this activity through the parent implementation, opens the home screen,
                // then ends the whole process.
                override fun OnClick() {
                    super@MainProviderActivity.onBackPressed()
                    val i = Intent(Intent.ACTION_MAIN)
                    i.addCategory(Intent.CATEGORY_HOME)
                    startActivity(i)
                    Process.killProcess(Process.myPid())
                }
            },  object : FancyAlertDialogListener {
                // This listener only logs and leaves the activity open.
                override fun OnClick() {
                    Log.e(">>>>>>>>>", ">>>>>>>>>>")
                }

            })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with null data are dropped. All others go to the scan fragment whatever their
        // requestCode, so that fragment has to filter them itself.
        if (data != null) {
            providerScanFragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
