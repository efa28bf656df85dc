/*
 * Shows a map with one marker per branch passed in through the launching intent, then tries to
 * find the device's position. startActivity puts the branch list under the "models" extra, and
 * initializeComponents reads it back, starts the map view and asks for the map asynchronously.
 * onMapReady registers the listeners, starts the location lookup and places the branch markers.
 * The location lookup checks the GPS provider and permissions before getCurrentLocation reads a
 * fix and passes it to putMapMarker. googleMap, gps, mLat, mLang and cameraMoved are shared
 * between these steps, so nothing that uses googleMap may run before onMapReady.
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
import com.app.dealapp.R
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.models.OfferResponse.BranchModel
import com.app.dealapp.utils.CommonUtil
import com.app.dealapp.utils.DialogUtil
import com.app.dealapp.utils.PermissionUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.android.synthetic.main.activity_map.*

class MapActivity : ParentActivity(), OnMapReadyCallback, GoogleMap.OnMapClickListener, GPSTrakerListner,
    GoogleMap.OnCameraChangeListener {

    internal lateinit var googleMap: GoogleMap
    internal lateinit var gps: GPSTracker
    internal lateinit var location: String
    private var mAlertDialog: AlertDialog? = null
    lateinit var mLat: String
    lateinit var mLang: String
    // Stays 0 until putMapMarker runs once, after which it is 1 for the rest of the activity's
    // life.
    internal var cameraMoved = 0
    var models: List<BranchModel>? = null
    companion object {
        /**
         * The list travels as a parcelable extra under the key "models", which must match the key
         * read in initializeComponents.
         */
        fun startActivity(
            appCompatActivity: AppCompatActivity,
            models: ArrayList<BranchModel>
        ) {
            val intent = Intent(appCompatActivity, MapActivity::class.java);
            Log.e("fssddddddd", models!!.size.toString())
            intent.putParcelableArrayListExtra("models", models)
            appCompatActivity.startActivity(intent)
        }

    }
    override fun getLayoutResource(): Int {
        return R.layout.activity_map
    }

    override fun initializeComponents() {
        // If the extra is absent, the !! on the next line throws before the map is set up.
        models= intent.getParcelableArrayListExtra("models")
        Log.e("egnyh",models!!.size.toString())
        // The map view's lifecycle is driven by hand here, and onResume is called straight after
        // onCreate.
        map.onCreate(mSavedInstanceState)
        map.onResume()
        map.getMapAsync(this)

    }

    override fun hideInputType() = true

    override fun isFullScreen() = false

    override fun isEnableBack() = false

    override fun isEnableToolbar() = false

    override fun isRecycle() = false

    override fun onMapClick(p0: LatLng?) {

    }

    override fun onTrackerSuccess(lat: Double?, log: Double?) {

    }

    override fun onStartTracker() {

    }

    override fun onMapReady(map: GoogleMap?) {
        googleMap = map!!
        googleMap.setOnMapClickListener(this)
        googleMap.setOnCameraChangeListener(this)
        // The location lookup runs before the branch loop, so a zoom-15 camera move made by
        // putMapMarker is replaced by the zoom-8 moves below.
        getLocationWithPermission()
        // Every branch needs a non-null lat and lng. Each pass adds a marker and then moves the
        // camera, so with three branches the view ends on the third at zoom 8. An empty list adds
        // no markers and leaves the camera unmoved.
        for (i in 0 until  models!!.size) {
            map!!.addMarker(
                MarkerOptions().position(
                    LatLng(
                      models!![i]!!.lat!!,
                        models!![i]!!.lng!!
                    )
                ).icon(
                    BitmapDescriptorFactory.fromResource(
                        R.mipmap.marker
                    )
                )
            )
             val position = LatLng(
                models!![i]!!.lat!!,
                models!![i]!!.lng!!
            )
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    position, 8f
                )
            )

        }
    }

    // This method adds no marker; it only centres the camera. Both arguments must be non-null.
    fun putMapMarker(lat: Double?, log: Double?) {
        Log.e("LatLng:", "Lat: $lat Lng: $log")
        val position = LatLng(lat!!, log!!)

        // Only the first fix moves the camera
        if (cameraMoved == 0) {

            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    position, 15f
                )
            )

        }
        // Set after the check, so every later call skips the camera move.
        cameraMoved=1

    }

    override fun onCameraChange(cameraPosition: CameraPosition?) {

    }


    fun getLocationWithPermission() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The tracker is created before any permission check. Reading gps.location fills in the
        // latitude and longitude that are read next.
        gps = GPSTracker(this, this)
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gps.location
            // Stored as "lat,lng", e.g. 24.7 and 46.6 give "24.7,46.6"; with no fix, 0.0.
            location = gps.latitude.toString() + "," + gps.longitude.toString()
            mLat = gps.latitude.toString()
            mLang = gps.longitude.toString()
        } else {
            //show dialog box to enable location service
            buildAlertMessageNoGps()
        }


        // When permissions are missing, a request is made only on API 23 and above, and this
        // branch never calls getCurrentLocation.
        if (PermissionUtils.canMakeSmores(Build.VERSION_CODES.LOLLIPOP_MR1)) {
            if (!PermissionUtils.hasPermissions(this, *PermissionUtils.GPS_PERMISSION)) {
                CommonUtil.PrintLogE("Permission not granted")

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(
                        PermissionUtils.GPS_PERMISSION,
                        Constant.RequestPermission.REQUEST_GPS_LOCATION
                    )
                    Log.e("GPS", "1")

                }
            } else {
                this.getCurrentLocation()
                Log.e("GPS", "2")
            }
        } else {
            Log.e("GPS", "3")
            this.getCurrentLocation()
        }
    }



    /**
     * function to get current location
     */
    internal fun getCurrentLocation() {
        gps.location
        // With no usable location, the dialog's button opens the system location settings with the
        // GPS_ENABLING request code, so the result comes back to this activity.
        if (!gps.canGetLocation()) {
            mAlertDialog =
                DialogUtil.showAlertDialog(this, getString(R.string.gps_detecting),
                    DialogInterface.OnClickListener { di, i ->
                        mAlertDialog!!.dismiss()
                        val callGPSSettingIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(callGPSSettingIntent, Constant.RequestCode.GPS_ENABLING)


                    })

        } else {
            // check if lat and long is not equal to zero
            if (gps.latitude != 0.0 && gps.longitude != 0.0) {
                // A reading of exactly 0.0 on either axis counts as no fix, so the camera and
                // mLat/mLang keep their earlier values.
                val value = gps.latitude

                putMapMarker(value, gps.longitude)
                mLat = gps.latitude.toString()
                mLang = gps.longitude.toString()


            }
        }
    }

    /**
     * building alert dialog if gps is not enabled
     */
    fun buildAlertMessageNoGps() {
        // The dialog cannot be dismissed by tapping outside it. Yes opens location settings
        // without waiting for a result, and No only closes the dialog.
        val builder = android.app.AlertDialog.Builder(mContext)
        builder.setMessage(mContext!!.resources.getString(R.string.your_gps_not_enabled))
            .setCancelable(false)
            .setPositiveButton(
                mContext!!.resources.getString(R.string.yes), DialogInterface.OnClickListener { dialog, id -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) })
            .setNegativeButton(mContext!!.resources.getString(R.string.no), DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
        val alert: android.app.AlertDialog = builder.create()
        alert.show()
    }
}
