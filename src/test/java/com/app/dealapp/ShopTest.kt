/*
 * Robolectric tests of the shop home screen's bills and scan tabs, logged in as the shop before
 * each test. coupon builds its data through the API: a newly signed-up client buys an offer, the
 * shop optionally confirms it, and the coupon's id and code are returned. The scanner itself is
 * never run; answerScan checks the scan request and answers it with a chosen code, and toastAfter
 * reads the toast that follows.
 */
package com.app.dealapp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.dealapp.UI.Activities.ProviderActivities.MainProviderActivity
import com.app.dealapp.UI.views.CouponDetailsDialog
import com.app.dealapp.preferences.LanguagePrefManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import me.sudar.zxingorient.ZxingOrient
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ShopTest : AppTest() {
    @Before
    fun shop() {
        LanguagePrefManager(context).appLanguage = "en"
        loginAs("0500000001", "shop1234", true)
    }

    /** A fresh client's coupon (two of the shop's free offer), [used] at the shop or not: its id and code. */
    private fun coupon(used: Boolean): Pair<Int, String> {
        // A fresh phone on each call gives each coupon its own client, so orders[0] is the only
        // order of this call.
        val p = newPhone()
        val auth = "Bearer " + api.signUp("en", "application/json", "Omar", p, "$p@mail.test", "pass1234", "pass1234", "t", "android").execute().body()!!.token
        api.payOrder("application/json", "en", auth, "1", "2").execute()
        val id = api.getCobons("en", auth).execute().body()!!.orders!![0].id!!
        // Confirmed with the shop's token, which is what marks the coupon used.
        if (used) api.confirmScan("en", "Bearer " + prefs.token, id).execute()
        // Details are read with the client's token.
        return id to api.getCobonDetails(auth, "en", id).execute().body()!!.order!!.code!!
    }

    private fun home(tab: Int) = Robolectric.buildActivity(MainProviderActivity::class.java).setup().get().also {
        it.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = tab
        // Idles the main looper so work posted by the tab change runs before the test looks up its
        // views.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.txt(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps scan and answers the scanner with [code]. */
    private fun answerScan(a: Activity, code: String) {
        a.findViewById<View>(R.id.btnScan).performClick()
        // The scan button must start the scanner for a result, with its scan action and request
        // code.
        val req = shadowOf(a).nextStartedActivityForResult
        assertEquals(ZxingOrient.ACTION_SCAN to ZxingOrient.REQUEST_CODE, req.intent.action to req.requestCode)
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, Intent().putExtra(ZxingOrient.EXTRA_CONTENTS, code))
    }

    /** The toast that a scan of [code] leads to. */
    private fun scan(a: Activity, code: String) = toastAfter { answerScan(a, code) }

    @Test
    fun billsListRedeemedCouponsAndOpenDetails() {
        val (id, code) = coupon(true)
        val a = home(R.id.navigationBills)
        assertTrue(a.shown(R.id.relSearch))
        val rv = a.findViewById<RecyclerView>(R.id.rvRecycle)
        waitFor { rv.adapter!!.itemCount > 0 }
        // Measure and layout make the RecyclerView create its rows, so position 0 can be found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        val row = rv.layoutManager!!.findViewByPosition(0)!!
        assertEquals(id.toString(), row.findViewById<TextView>(R.id.tvBillNumber).text.toString())
        row.performClick()
        waitFor { ShadowDialog.getLatestDialog() is CouponDetailsDialog }
        val d = ShadowDialog.getLatestDialog()
        val t = listOf(R.id.tvCouponCode, R.id.tvShopName, R.id.tvCouponStatus, R.id.tvQuantity, R.id.tvClientName).map { d.findViewById<TextView>(it).text.toString() }
        // The code and client name are compared as suffixes, leaving room for a label in front of
        // each.
        assertTrue(t[0].endsWith(code) && t[4].endsWith("Omar"))
        assertEquals(listOf("Palm Grill", "Used", "2"), t.subList(1, 4))
    }

    @Test
    fun scanShowsCouponAndDoneConfirmsItOnce() {
        val (id, code) = coupon(false)
        val a = home(R.id.navigationScan)
        assertEquals(a.getString(R.string.qr_checked_successfully), scan(a, code))
        // A valid scan shows the details and the warning and hides the scan button until Done is
        // pressed.
        assertTrue(a.shown(R.id.linDetails) && a.shown(R.id.tvAttention) && !a.shown(R.id.btnScan))
        assertEquals(listOf("Palm Grill", "Omar", "Mixed grill for four people"), listOf(a.txt(R.id.tvShopName), a.txt(R.id.tvClientName), a.txt(R.id.tvOfferDesc)))
        assertEquals(a.getString(R.string.sucess), toastAfter { a.findViewById<View>(R.id.btnDone).performClick() })
        assertTrue(a.shown(R.id.btnScan) && !a.shown(R.id.linNew))
        assertEquals("Used", api.getCobonDetails("Bearer " + prefs.token, "en", id).execute().body()!!.order!!.type)
        // A second Done for the same coupon gets the server's already-used message.
        assertEquals("This coupon was already used", toastAfter { a.findViewById<View>(R.id.btnDone).performClick() })
        serverDown()
        assertEquals(str(R.string.connection_error), toastAfter { a.findViewById<View>(R.id.btnDone).performClick() })
    }

    @Test
    fun scanOfUnknownUsedOrCancelledCode() {
        val a = home(R.id.navigationScan)
        assertEquals("Unknown coupon", scan(a, "NOSUCHCODE"))
        assertEquals("This coupon was already used", scan(a, coupon(true).second))
        // Kept to show that a cancelled scan opens no new dialog and shows no details.
        val dialog = ShadowDialog.getLatestDialog()
        a.findViewById<View>(R.id.btnScan).performClick()
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, Intent())
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertFalse(a.shown(R.id.linDetails))
        // Left before the scan's answer came.
        val c = Robolectric.buildActivity(MainProviderActivity::class.java).setup()
        // The scan is answered and the screen is destroyed before the check returns; settle lets
        // the pending work finish.
        answerScan(c.get(), coupon(false).second)
        c.pause().stop().destroy()
        settle()
        serverDown()
        // With the server down, even an unknown code toasts connection_error.
        assertEquals(str(R.string.connection_error), scan(a, "NOSUCHCODE"))
    }
}
