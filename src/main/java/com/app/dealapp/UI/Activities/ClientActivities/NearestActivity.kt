/*
 * Shows a map of nearby shops and opens a shop's offers when its marker is tapped.
 * initializeComponents starts the MapView and requests the map, so onMapReady runs afterwards and
 * does the main work. That work is reading a GPS fix (asking for location settings or permissions
 * if needed), then sending the fix and the app language to ServiceApi.location. One marker is
 * added per returned shop, tagged with its id. State shared across methods is the coordinate pairs
 * latt/lngg and mLat/mLang, and the cameraMoved flag that putMapMarker checks.
 */
package com.app.dealapp.UI.Activities.ClientActivities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.app.dealapp.App.Constant
import com.app.dealapp.GPS.GPSTracker
import com.app.dealapp.GPS.GPSTrakerListner
import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.models.BaseResponse
import com.app.dealapp.models.ShopResponse.ShopModel
import com.app.dealapp.models.ShopResponse.ShopResponse
import com.app.dealapp.utils.CommonUtil
import com.app.dealapp.utils.DialogUtil
import com.app.dealapp.utils.PermissionUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NearestActivity : ParentActivity(), OnMapReadyCallback, GoogleMap.OnMapClickListener, GPSTrakerListner, GoogleMap.OnCameraChangeListener {
    /**
     * 0 until putMapMarker first moves the camera, then 1, so only the first fix recenters the
     * map.
     */
    internal var cameraMoved: Int = 0
    /**
     * Filled from every successful response and never cleared, so repeated loads would append
     * duplicates.
     */
    internal var shopModels = ArrayList<ShopModel>()
    internal var arrayList = ArrayList<LatLng>()
    internal lateinit var gps: GPSTracker
    internal lateinit var location: String
    /**
     * Set by getLocationWithPermission and used as the centre of the zoom-5 animation after shops
     * load; they stay 0.0 when the GPS provider is off.
     */
    internal var latt: Double = 0.0
    internal var lngg: Double = 0.0
    private var mAlertDialog: AlertDialog? = null
    /**
     * Sent as strings to the location endpoint; only getCurrentLocation changes them, and only for
     * a fix with both coordinates non-zero.
     */
    var mLat: String = "0.0"
    var mLang: String = "0.0"
    lateinit var arrayListIDs: ArrayList<LatLng>
    internal lateinit var googleMap: GoogleMap
    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isEnableBack(): Boolean {
        return false
    }


    override fun hideInputType(): Boolean {
        return true

    }

    override fun isEnableToolbar(): Boolean {
        return false
    }

    /**
     * The MapView only renders if its lifecycle calls are forwarded, so onCreate and onResume run
     * before getMapAsync, which later calls onMapReady on this activity.
     */
    override fun initializeComponents() {
        arrayListIDs = ArrayList<LatLng>()
        findViewById<MapView>(R.id.map).onCreate(mSavedInstanceState);
        findViewById<MapView>(R.id.map).onResume();
        findViewById<MapView>(R.id.map).getMapAsync(this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_map
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        // Assigns the lateinit field that putMapMarker and the response callback use; a null map
        // throws here.
        this.googleMap = googleMap!!
        googleMap.setOnMapClickListener(this@NearestActivity)
        googleMap.setOnCameraChangeListener(this@NearestActivity)
        // Must run before the request below, which reads mLat and mLang; they stay "0.0" until
        // getCurrentLocation finds a non-zero fix.
        getLocationWithPermission()

        val api = RetroWeb.client.create(ServiceApi::class.java)
        // The request runs on Retrofit's background thread, and both callbacks run after
        // onMapReady has returned.
        api.location(mLanguagePrefManager.appLanguage!!, mLat, mLang)
                .enqueue(object : Callback<ShopResponse> {
                    override fun onResponse(call: Call<ShopResponse>, response: Response<ShopResponse>) {
                        if (response.isSuccessful) {
                            // Every !! on the body, shops, data, each element and its lat, lng and
                            // id throws if that value is null.
                            shopModels.addAll(response.body()!!.shops!!.data!!)
                            Log.e("dsfsdfdfs", response.body()!!.shops!!.data!!.size.toString())
                            // An empty list gives the empty range 0..-1, so no markers are added
                            // but the camera still animates below.
                            for (i in 0..response.body()!!.shops!!.data!!.size - 1) {
                                // Markers are added in server order, so arrayList positions line
                                // up with shopModels.
                                val marker = googleMap.addMarker(MarkerOptions()
                                        .position(LatLng(
                                                response.body()!!.shops!!.data!![i]!!.lat!!,
                                                response.body()!!.shops!!.data!![i]!!.lng!!)))
                                // The shop id is stored as a string tag so the marker click
                                // listener can pass it to ShopOffersActivity.
                                marker.setTag(response.body()!!.shops!!.data!![i]!!.id!!.toString())
                                marker.setIcon(BitmapDescriptorFactory
                                        .fromResource(R.mipmap.marker))
                                arrayList.add(marker.position)

                            }


                            // Centres on latt/lngg rather than the shop markers; with the GPS
                            // provider off this is 0,0 at zoom 5.
                            googleMap.animateCamera(
                                    CameraUpdateFactory.newLatLngZoom(LatLng(latt, lngg), 5f))

                        } else {
                            // Non-2xx responses show a toast built from the error body.
                            CommonUtil.makeToast(mContext, CommonUtil.errorMessage(mContext, response.errorBody()));

                        }

                    }

                    override fun onFailure(call: Call<ShopResponse>, t: Throwable) {
                        CommonUtil.handleException(mContext, t)
                        Log.e("ERRORR", t.message)

                    }


                })
        // Returning false keeps the map's default marker behaviour, centring on the marker and
        // showing its info window, in addition to launching the offers screen.
        googleMap.setOnMarkerClickListener {
            Log.e("hhjjh", it.tag.toString())
            ShopOffersActivity.startActivity((mContext as AppCompatActivity), it.tag.toString());

            return@setOnMarkerClickListener false
        }
    }

    fun getLocationWithPermission() {
        // Only the GPS provider is checked; when it is off the dialog is shown, but the permission
        // steps below still run.
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        gps = GPSTracker(this, this)
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gps.location

            // For latitude 24.5 and longitude 46.7 this gives "24.5,46.7"; with no fix, 0.0.
            location = gps.latitude.toString() + "," + gps.longitude.toString()
            latt = gps.latitude
            lngg = gps.longitude


        } else {
            buildAlertMessageNoGps()
        }
        // When this returns true, permissions are checked first; otherwise the fix is read
        // directly.
        if (PermissionUtils.canMakeSmores(Build.VERSION_CODES.LOLLIPOP_MR1)) {

            if (!PermissionUtils.hasPermissions(this, *PermissionUtils.GPS_PERMISSION)) {
                CommonUtil.PrintLogE("Permission not granted")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // This branch does not call getCurrentLocation, so mLat and mLang remain "0.0"
                    // for the request in onMapReady.
                    requestPermissions(
                            PermissionUtils.GPS_PERMISSION,
                            Constant.RequestPermission.REQUEST_GPS_LOCATION
                    )
                    Log.e("GPS", "1")

                }

            } else {
                getCurrentLocation()
                Log.e("GPS", "2")

            }

        } else {
            Log.e("GPS", "3")

            getCurrentLocation()
        }

    }

    internal fun getCurrentLocation() {

        gps.location
        // Without a fix, the dialog's button dismisses it and opens location settings with the
        // GPS_ENABLING request code.
        if (!gps.canGetLocation()) {

            mAlertDialog = DialogUtil.showAlertDialog(this,
                    getString(R.string.gps_detecting),
                    DialogInterface.OnClickListener { dialog, which ->
                        mAlertDialog!!.dismiss()

                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(intent, Constant.RequestCode.GPS_ENABLING)
                    })
        } else {
            // Both coordinates must be non-zero: a fix of latitude 24.5 and longitude 0.0 is
            // skipped, leaving mLat and mLang at "0.0".
            if (gps.latitude != 0.0) {
                if (gps.longitude != 0.0) {
                    putMapMarker(gps.latitude, gps.longitude)

                    mLat = gps.latitude.toString()
                    mLang = gps.longitude.toString()
                }
            }
        }
    }

    /**
     * Left empty; coordinates are read by polling gps instead of through these callbacks.
     */
    override fun onStartTracker() {

    }

    override fun onTrackerSuccess(lat: Double?, log: Double?) {

    }

    /**
     * Not cancelable, so the user must pick an option: Yes opens location settings without waiting
     * for a result, and No only closes the dialog.
     */
    fun buildAlertMessageNoGps() {

        val builder = android.app.AlertDialog.Builder(mContext)
        builder.setMessage(mContext.resources.getString(R.string.your_gps_not_enabled))
                .setCancelable(false)
                .setPositiveButton(mContext.resources.getString(R.string.yes)
                ) { dialog, id -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
                .setNegativeButton(mContext.resources.getString(R.string.no)
                ) { dialog, id -> dialog.cancel() }
        val alert = builder.create()
        alert.show()
    }


    override fun onCameraChange(p0: CameraPosition?) {

    }

    override fun onMapClick(p0: LatLng?) {
    }

    fun putMapMarker(lat: Double?, log: Double?) {
        Log.e("LatLng:", "Lat: $lat Lng: $log")
        val latLng = LatLng(lat!!, log!!)
        // Later fixes do not move the camera, so the user's panning is not overridden.
        if (cameraMoved == 0)
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))

        cameraMoved = 1
    }


    fun getShops(langg: String, lat: Double, lng: Double) {

    }

    companion object {
        /**
         * Starts the screen with no extras; all data comes from GPS and the location request.
         */
        fun startActivity(appCompatActivity: AppCompatActivity) {
            appCompatActivity.startActivity(Intent(appCompatActivity, NearestActivity::class.java))

        }
    }

}
