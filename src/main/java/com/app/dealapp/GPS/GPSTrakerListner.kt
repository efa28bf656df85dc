/*
 * Callbacks from GPSTracker: one on each location read, then one per received fix.
 */
package com.app.dealapp.GPS

interface GPSTrakerListner {
    fun onStartTracker()
    fun onTrackerSuccess(lat: Double?, log: Double?)
}
