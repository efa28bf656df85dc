/*
 * Robolectric tests of browsing offers: cities, then shops by type, then a shop's offers; empty
 * lists; nearby-offer markers; offer details; the branch map; and the place dialog. Screens follow
 * one another through next, which checks the started intent's class and builds that screen. Lists
 * are read only after their adapter has items and they have been laid out. Location tests grant
 * permissions and set a GPS fix on the shadow location manager before any map screen is built.
 * mapIn gets the map only when its callback runs at once.
 */
package com.app.dealapp

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.dealapp.UI.Activities.ClientActivities.CouponDetailsActivity
import com.app.dealapp.UI.Activities.ClientActivities.MainClientActivity
import com.app.dealapp.UI.Activities.ClientActivities.MapActivity
import com.app.dealapp.UI.Activities.ClientActivities.NearestActivity
import com.app.dealapp.UI.Activities.ClientActivities.OffersTitleActivity
import com.app.dealapp.UI.Activities.ClientActivities.ShopOffersActivity
import com.app.dealapp.UI.Fragments.ClientFragments.OffersActivity
import com.app.dealapp.UI.Fragments.ClientFragments.OffersPlaceActivity
import com.app.dealapp.UI.views.CustomDialogMap
import com.app.dealapp.models.OfferResponse.BranchModel
import com.app.dealapp.preferences.LanguagePrefManager
import com.daimajia.slider.library.SliderLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class OffersTest : AppTest() {
    @Before
    fun english() {
        LanguagePrefManager(context).appLanguage = "en"
    }

    /**
     * reified lets one type argument serve both for the class-name check and for building the
     * screen.
     */
    private inline fun <reified T : Activity> next(from: Activity): T {
        val intent = nextActivity(from)
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * waitFor returns Unit, so let only chains the row layout after the adapter has items.
     */
    private fun loaded(rv: RecyclerView) = waitFor { rv.adapter!!.itemCount > 0 }.let { rows(rv) }

    /**
     * Rows use tvName by default; the city list puts its names in tvTitle.
     */
    private fun names(a: Activity, id: Int = R.id.tvName) = loaded(a.findViewById(R.id.rvRecycle)).map { it.findViewById<TextView>(id).text.toString() }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Permissions must be granted and the provider enabled before the fix is simulated, so that
     * screens built afterwards can read it.
     */
    private fun gpsAt(lat: Double, lng: Double) {
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng })
    }

    /**
     * The callback must run inside getMapAsync. If it does not, map stays null and the !! fails
     * the test.
     */
    private fun mapIn(a: Activity): GoogleMap {
        var map: GoogleMap? = null
        a.findViewById<MapView>(R.id.map).getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap?) { map = googleMap }
        })
        return map!!
    }

    @Test // J14
    fun offersByCityTypeAndShop() {
        val home = Robolectric.buildActivity(MainClientActivity::class.java).setup().get()
        home.findViewById<View>(R.id.btnOffersTitle).performClick()
        val cities = next<OffersTitleActivity>(home)
        assertTrue(screenTexts(cities).contains("Cities"))
        assertEquals(listOf("Riyadh", "Jeddah", "Dammam", "Dubai"), names(cities, R.id.tvTitle))
        loaded(cities.findViewById(R.id.rvRecycle))[0].performClick()
        val shops = next<OffersActivity>(cities)
        assertEquals(listOf("Palm Grill"), names(shops))
        shops.findViewById<View>(R.id.tvCafe).performClick()
        assertEquals(listOf("Morning Cup"), names(shops))
        shops.findViewById<View>(R.id.tvCar).performClick()
        assertEquals(listOf("Shine Car Care"), names(shops))
        loaded(shops.findViewById(R.id.rvRecycle))[0].performClick()
        val offers = next<ShopOffersActivity>(shops)
        assertEquals(listOf("Full car wash", "Oil check"), names(offers))
        assertTrue(texts(loaded(offers.findViewById(R.id.rvRecycle))[0]).containsAll(listOf("Discount 30 %", "70 SAR", "100 SAR", "30 days left")))
    }

    @Test
    fun emptyListsShowNoItems() {
        val dubai = Robolectric.buildActivity(OffersActivity::class.java, Intent(context, OffersActivity::class.java).putExtra("id", 4)).setup().get()
        waitFor { dubai.findViewById<View>(R.id.tvNoItems).visibility == View.VISIBLE }
        val shop = Robolectric.buildActivity(ShopOffersActivity::class.java, Intent(context, ShopOffersActivity::class.java).putExtra("id", "99")).setup().get()
        waitFor { shop.findViewById<View>(R.id.tvNoItems).visibility == View.VISIBLE }
    }

    @Test // J15
    fun dealsNearMeMarkersOpenShopOffers() {
        gpsAt(21.55, 39.17)
        val home = Robolectric.buildActivity(MainClientActivity::class.java).setup().get()
        home.findViewById<View>(R.id.btnDealsLocations).performClick()
        val near = next<NearestActivity>(home)
        val map = mapIn(near)
        waitFor { map.markers.size == 5 }
        assertEquals("4", map.markers[0].tag)
        assertEquals(LatLng(21.5433, 39.1728), map.markers[0].position)
        assertEquals(LatLng(21.55, 39.17), map.cameraPosition!!.target)
        map.clickMarker(map.markers[0])
        assertEquals(listOf("Fish platter"), names(next<ShopOffersActivity>(near)))
    }

    @Test // J16
    fun offerDetailsBranchesQuantityAndMap() {
        loginAs("0500000002", "client1234")
        val shop = Robolectric.buildActivity(ShopOffersActivity::class.java, Intent(context, ShopOffersActivity::class.java).putExtra("id", "1")).setup().get()
        loaded(shop.findViewById(R.id.rvRecycle))[0].performClick()
        val d = next<CouponDetailsActivity>(shop)
        waitFor { text(d, R.id.tvCouponName).isNotEmpty() }
        assertEquals(listOf("Family grill meal", "Discount coupon 25 %", "Olaya St, Riyadh", "200 SAR", "150 SAR", "Mixed grill for four people",
            "30 days left", "Salads and drinks included", "One coupon per visit"),
            listOf(R.id.tvCouponName, R.id.tvCouponValue, R.id.tvCouponCity, R.id.tvBeforeDiscount, R.id.tvAfterDiscount, R.id.tvCouponDesc,
                R.id.tvEstimatedTime, R.id.tvAdvantages, R.id.tvAgreements).map { text(d, it).trim() })
        // For this offer and a signed-in client, the free button is shown and the paid button is
        // gone.
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.btnBuyCouponFree).visibility)
        assertEquals(View.GONE, d.findViewById<View>(R.id.btnBuyCoupon).visibility)
        val branches = loaded(d.findViewById(R.id.rvBranches))
        assertEquals(listOf(listOf("Olaya branch", "0112000001"), listOf("Al Nakheel branch", "0112000002")), branches.map { texts(it) })
        branches[0].findViewById<View>(R.id.ibMap).performClick()
        // Each branch's map button opens a maps URL with that branch's coordinates as the
        // destination.
        assertEquals("http://maps.google.com/maps?daddr=24.6907,46.6855", nextActivity(d).dataString)
        branches[1].findViewById<View>(R.id.tvPhone).performClick()
        nextActivity(d).let { assertEquals(Intent.ACTION_CALL to "tel:0112000002", it.action to it.dataString) }
        // The count starts at 1: two pluses give 3, and three minuses stop at 1 rather than going
        // down to 0.
        repeat(2) { d.findViewById<View>(R.id.rlPlus).performClick() }
        assertEquals("3", text(d, R.id.tvCount))
        repeat(3) { d.findViewById<View>(R.id.rlMinus).performClick() }
        assertEquals("1", text(d, R.id.tvCount))
        // The decor view is laid out by hand so that the slider's pages exist and one can be
        // clicked.
        d.window.decorView.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        clickable(d.findViewById<SliderLayout>(R.id.slider))!!.performClick()
        // The image viewer is the latest dialog. Its first content child is checked to be showing
        // the offer's image path.
        val viewer = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ImageView
        assertTrue(viewer.isShown && viewer.contentDescription.endsWith("/images/placeholder.png"))
        d.findViewById<View>(R.id.cvMap).performClick()
        val sent = nextActivity(d)
        assertEquals(MapActivity::class.java.name, sent.component!!.className)
        // The map card passes every branch to MapActivity as parcels under "models", in list
        // order.
        assertEquals(listOf("Olaya branch", "Al Nakheel branch"), sent.getParcelableArrayListExtra<BranchModel>("models")!!.map { it.address })
    }

    /**
     * Depth-first search: the view itself comes before its children, and the first clickable view
     * in child order wins.
     */
    private fun clickable(v: View): View? = if (v.hasOnClickListeners()) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }

    @Test
    fun guestSeesOfferWithoutBranches() {
        val d = Robolectric.buildActivity(CouponDetailsActivity::class.java, Intent(context, CouponDetailsActivity::class.java).putExtra("id", 3)).setup().get()
        waitFor { text(d, R.id.tvCouponName).isNotEmpty() }
        assertEquals(listOf("Last-day breakfast", "0 days left"), listOf(R.id.tvCouponName, R.id.tvEstimatedTime).map { text(d, it) })
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.noItems).visibility)
        serverDown()
        assertEquals(str(R.string.connection_error), toastAfter {
            Robolectric.buildActivity(CouponDetailsActivity::class.java, Intent(context, CouponDetailsActivity::class.java).putExtra("id", 3)).setup()
        })
    }

    @Test // J31
    fun mapShowsOneMarkerPerBranch() {
        gpsAt(24.7, 46.7)
        val host = Robolectric.buildActivity(MainClientActivity::class.java).setup().get()
        val branches = arrayListOf(BranchModel().apply { lat = 24.69; lng = 46.68 }, BranchModel().apply { lat = 21.54; lng = 39.17 })
        MapActivity.startActivity(host, branches)
        val map = mapIn(next<MapActivity>(host))
        assertEquals(listOf(LatLng(24.69, 46.68), LatLng(21.54, 39.17)), map.markers.map { it.position })
        assertEquals(LatLng(21.54, 39.17), map.cameraPosition!!.target)
    }

    @Test // location off: first not permitted, then permitted; the alerts show and the markers still come
    fun locationOffStillShowsMarkers() {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val host = Robolectric.buildActivity(MainClientActivity::class.java).setup().get()
        for (permitted in listOf(false, true)) {
            if (permitted) shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            host.findViewById<View>(R.id.btnDealsLocations).performClick()
            val near = next<NearestActivity>(host)
            assertEquals(!permitted, shadowOf(near).lastRequestedPermission != null)
            waitFor { mapIn(near).markers.size == 5 }
            MapActivity.startActivity(host, arrayListOf(BranchModel().apply { lat = 24.69; lng = 46.68 }))
            assertEquals(1, mapIn(next<MapActivity>(host)).markers.size)
        }
        // Over the two passes, each opening two map screens, the not-enabled text must be shown
        // four times and the detecting text twice.
        val shown = ShadowDialog.getShownDialogs().flatMap { texts(it.window!!.decorView) }
        assertEquals(listOf(4, 2), listOf(R.string.your_gps_not_enabled, R.string.gps_detecting).map { id -> shown.count { it == context.getString(id) } })
    }

    @Test // J30
    fun placeDialogOpensItsOffers() {
        val host = Robolectric.buildActivity(MainClientActivity::class.java).setup().get()
        val shop = api.location("en", "21.54", "39.17").execute().body()!!.shops!!.data!![0]
        CustomDialogMap(host, shop, "21.54", "39.17").show()
        val dlg = ShadowDialog.getLatestDialog()
        assertTrue(texts(dlg.window!!.decorView).containsAll(listOf("Sea Breeze", "Corniche, Jeddah")))
        dlg.findViewById<View>(R.id.buttonViewstade).performClick()
        val place = next<OffersPlaceActivity>(host)
        assertEquals(listOf("Fish platter"), names(place))
        loaded(place.findViewById(R.id.rvRecycle))[0].performClick()
        assertEquals(8, nextActivity(place).getIntExtra("id", 0))
    }
}
