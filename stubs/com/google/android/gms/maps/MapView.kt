// Stands in for the Google Maps view (its renderer needs Play services): hands its GoogleMap on once created and resumed.
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val map = GoogleMap()
    private val waiting = ArrayList<OnMapReadyCallback>()
    private var created = false
    private var resumed = false

    fun onCreate(savedInstanceState: Bundle?) {
        created = true
        deliver()
    }

    fun onResume() {
        resumed = true
        deliver()
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        waiting.add(callback)
        deliver()
    }

    private fun deliver() {
        if (!created || !resumed) return
        val ready = ArrayList(waiting)
        waiting.clear()
        ready.forEach { it.onMapReady(map) }
    }
}

interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap?)
}
