/*
 * Tests the client's coupons end to end: getting one from an offer's details screen, the wallet
 * list with its status texts and colours, the coupon dialog, and the bills and payments tabs.
 * Orders are placed and coupons used through direct API calls. The wallet is opened from a fresh
 * main screen, so each test sees the server's state at that point. refresh re-runs the list's load
 * without a swipe.
 */
package com.app.dealapp

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.dealapp.UI.Activities.ClientActivities.CouponDetailsActivity
import com.app.dealapp.UI.Activities.ClientActivities.MainClientActivity
import com.app.dealapp.UI.Activities.CommonActivities.BankAccountsActivity
import com.app.dealapp.preferences.LanguagePrefManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import company.tap.gosellapi.open.buttons.PayButtonView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class WalletTest : AppTest() {
    @Before
    fun english() {
        LanguagePrefManager(context).appLanguage = "en"
    }

    /**
     * Makes a fresh client named Wallet, the name the coupon dialog shows, and returns its token
     * as a Bearer header.
     */
    private fun newAuth() = newClient("Wallet").let { "Bearer " + prefs.token }

    /**
     * Orders one coupon of an offer through the API, skipping the details screen.
     */
    private fun order(auth: String, offer: Int) = api.payOrder("application/json", "en", auth, "$offer", "1").execute()

    /**
     * The list comes newest first, as the row order in couponStatusColours shows, so index 0 is
     * the latest order.
     */
    private fun coupons(auth: String) = api.getCobons("en", auth).execute().body()!!.orders!!

    private fun useNewest(auth: String) {
        // Signs in as the shop and confirms the client's newest coupon, which turns it to used.
        val shop = api.signInShop("en", "application/json", "0500000001", "shop1234", "android", "t").execute().body()!!.token
        api.confirmScan("en", "Bearer $shop", coupons(auth)[0].id!!).execute()
    }

    private fun offer(id: Int): CouponDetailsActivity {
        val d = Robolectric.buildActivity(CouponDetailsActivity::class.java, Intent(context, CouponDetailsActivity::class.java).putExtra("id", id)).setup().get()
        // Waits until the coupon name is shown, meaning the offer's details have loaded.
        waitFor { d.findViewById<TextView>(R.id.tvCouponName).text.isNotEmpty() }
        return d
    }

    private fun rows(rv: RecyclerView, n: Int) = waitFor { rv.adapter!!.itemCount == n }.let { rows(rv) }

    private fun wallet(tag: String = "copouns"): Pair<MainClientActivity, Fragment> {
        val home = Robolectric.buildActivity(MainClientActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigationWallet
        // A condition that is already true gives the tab switch one waiting pass before the wallet
        // fragment is looked up.
        waitFor { true }
        val w = home.supportFragmentManager.findFragmentByTag("wallet")!!
        assertTrue(w.isVisible)
        // Returns the main screen and the wallet's child fragment with that tag, the coupon list
        // by default.
        return home to w.childFragmentManager.findFragmentByTag(tag)!!
    }

    private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.rvRecycle)

    private fun status(row: View) = row.findViewById<TextView>(R.id.tvCouponStatus).let { it.text.toString() to it.currentTextColor }

    @Test // J17
    fun freeCouponGoesToWallet() {
        val auth = newAuth()
        val d = offer(1)
        // With the server down, the free button only toasts the connection error. Once the server
        // is back, one plus makes the quantity 2.
        serverDown()
        assertEquals(str(R.string.connection_error), toastAfter { d.findViewById<View>(R.id.btnBuyCouponFree).performClick() })
        serverUp()
        d.findViewById<View>(R.id.rlPlus).performClick()
        d.findViewById<View>(R.id.btnBuyCouponFree).performClick()
        waitFor { d.isFinishing }
        assertEquals("Done successfully", lastToast())
        assertEquals("2", api.getCobonDetails(auth, "en", coupons(auth)[0].id!!).execute().body()!!.order!!.quantity)
        val (_, list) = wallet()
        assertEquals("Active", status(rows(list.list(), 1)[0]).first)
    }

    @Test // J18: the stand-in answers unpaid
    fun paidCouponLeftUnorderedWhenPaymentFails() {
        val auth = newAuth()
        val d = offer(2)
        // A paid offer hides the free button and shows the pay button instead.
        assertEquals(View.GONE, d.findViewById<View>(R.id.btnBuyCouponFree).visibility)
        val pay = d.findViewById<PayButtonView>(R.id.btnBuyCoupon)
        assertTrue(pay.isShown)
        assertEquals("Buy coupon", pay.getPayButton().text.toString())
        pay.getPayButton().performClick()
        waitFor { true }
        // A failed payment leaves the screen open and creates no order, so the wallet shows its
        // empty layout.
        assertEquals("paymentFailed", lastToast())
        assertFalse(d.isFinishing)
        assertEquals(0, coupons(auth).size)
        val (_, list) = wallet()
        waitFor { list.requireView().findViewById<View>(R.id.layNoItem).visibility == View.VISIBLE }
    }

    @Test // J19
    fun walletCouponOpensDialogAndRefreshes() {
        val auth = newAuth()
        val (home, list) = wallet()
        val empty = list.requireView().findViewById<View>(R.id.layNoItem)
        waitFor { empty.visibility == View.VISIBLE }
        order(auth, 1)
        refresh(list)
        rows(list.list(), 1)[0].performClick()
        // After the refresh the single order is a row, and the empty layout is hidden.
        assertEquals(View.GONE, empty.visibility)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnCopoun) != null }
        val dlg = ShadowDialog.getLatestDialog()
        val code = api.getCobonDetails(auth, "en", coupons(auth)[0].id!!).execute().body()!!.order!!.code
        // The dialog's texts must include the shop name, the client name, the order's code from
        // the API, the status, and the figures 1 and 150.
        assertTrue(texts(dlg.window!!.decorView).containsAll(listOf("Palm Grill", "Client name:Wallet", "Coupon number: $code", "Active", "1", "150")))
        waitFor { dlg.findViewById<ImageView>(R.id.ivCouponQr).drawable != null }
        dlg.findViewById<View>(R.id.btnCopoun).performClick()
        // The coupon button opens the offer with id 1, the one ordered.
        assertEquals(1, nextActivity(home).getIntExtra("id", 0))
        order(auth, 4)
        refresh(list)
        rows(list.list(), 2)
        // With the server down, a row click toasts the connection error. With behindGateway false
        // a refresh does too, and its progress view must end hidden.
        serverDown()
        assertEquals(str(R.string.connection_error), toastAfter { rows(list.list())[0].performClick() })
        serverDown(behindGateway = false)
        assertEquals(str(R.string.connection_error), toastAfter { refresh(list) })
        assertEquals(View.GONE, list.requireView().findViewById<View>(R.id.layProgress).visibility)
    }

    private fun refresh(f: Fragment) {
        // Calls the layout's private OnRefreshListener by reflection, as a swipe would, and throws
        // if no listener was set.
        val swipe = f.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun couponStatusColours() {
        val auth = newAuth()
        order(auth, 1)
        order(auth, 3)
        // Offers 1, 3 and 1 are ordered and the last is used, so the rows, newest first, read
        // Used, Expired, Active.
        order(auth, 1)
        useNewest(auth)
        val (_, list) = wallet()
        val colours = listOf(Color.parseColor("#F5B23D"), Color.parseColor("#EC3C1A"), Color.parseColor("#579F2B"))
        assertEquals(listOf("Used", "Expired", "Active").zip(colours), rows(list.list(), 3).map { status(it) })
        LanguagePrefManager(context).appLanguage = "ar"
        refresh(list)
        // After switching to Arabic the texts change but each colour stays, so the colours follow
        // the status and not its text.
        assertEquals(listOf("تم الاستخدام", "منتهي", "فعال").zip(colours), rows(list.list(), 3).map { status(it) })
    }

    @Test // J20
    fun usedCouponsAndPaymentsTabs() {
        val auth = newAuth()
        order(auth, 1)
        useNewest(auth)
        order(auth, 1)
        // Index 1 is the older, used coupon, and the bills tab must list only it.
        val used = coupons(auth)[1].id.toString()
        val (home, bills) = wallet("bills")
        val nav = home.findViewById<BottomNavigationView>(R.id.bottomNavigation2)
        nav.selectedItemId = R.id.navigationBills
        waitFor { true }
        assertTrue(bills.isVisible)
        assertEquals(View.GONE, bills.requireView().findViewById<View>(R.id.relSearch).visibility)
        val row = rows(bills.list(), 1)[0]
        assertEquals(used, row.findViewById<TextView>(R.id.tvBillNumber).text.toString())
        row.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnCopoun) != null }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Used"))
        serverDown(behindGateway = false)
        assertEquals(str(R.string.connection_error), toastAfter { refresh(bills) })
        assertEquals(View.GONE, bills.requireView().findViewById<View>(R.id.layProgress).visibility)
        serverUp()
        nav.selectedItemId = R.id.navigationPayments
        waitFor { true }
        val payments = home.supportFragmentManager.findFragmentByTag("wallet")!!.childFragmentManager.findFragmentByTag("payments")!!
        assertTrue(payments.isVisible && !bills.isVisible)
        // The payments tab's Visa icon opens the bank accounts screen, which shows the pay request
        // button.
        payments.requireView().findViewById<View>(R.id.ivVisa).performClick()
        val next = nextActivity(home)
        assertEquals(BankAccountsActivity::class.java.name, next.component!!.className)
        val bank: Activity = Robolectric.buildActivity(BankAccountsActivity::class.java, next).setup().get()
        assertTrue(bank.findViewById<View>(R.id.btn_pay_request).isShown)
    }
}
