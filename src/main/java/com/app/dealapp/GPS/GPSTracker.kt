/*
 * Finds the device location through LocationManager and reports it to a GPSTrakerListner. Reading
 * location calls onStartTracker, registers this object for updates on every enabled provider, and
 * takes the first last-known fix it finds. That fix goes through onLocationChanged, which stores
 * latitude and longitude and calls onTrackerSuccess; later updates take the same path.
 * canGetLocation reflects only the most recent read, and latitude and longitude stay 0.0 until a
 * fix arrives.
 */
package com.app.dealapp.GPS

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager

class GPSTracker(private val mContext: Context, private val listener: GPSTrakerListner) : LocationListener {
    var latitude = 0.0
    var longitude = 0.0
    private var canGetLocation = false

    /**
     * Each read asks LocationManager again: the last known fix of an enabled provider, and updates
     * from then on. Null when there is no fix or no permission.
     */
    val location: Location?
        @SuppressLint("MissingPermission")
        get() {
            listener.onStartTracker()
            val manager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var found: Location? = null
            try {
                for (provider in manager.getProviders(true)) {
                    // The arguments 10000L and 10f are the minimum time in milliseconds and the
                    // minimum distance in meters between updates.
                    manager.requestLocationUpdates(provider, 10000L, 10f, this)
                    // The Elvis operator keeps the first non-null fix, so later providers are
                    // still registered but their last-known fixes are never read.
                    found = found ?: manager.getLastKnownLocation(provider)
                }
            } catch (e: SecurityException) {
            }
            canGetLocation = found != null
            if (found != null) onLocationChanged(found)
            return found
        }

    fun canGetLocation(): Boolean {
        return canGetLocation
    }

    override fun onLocationChanged(location: Location) {
        latitude = location.latitude
        longitude = location.longitude
        listener.onTrackerSuccess(latitude, longitude)
    }
}
