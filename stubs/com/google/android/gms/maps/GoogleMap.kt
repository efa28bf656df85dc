// Stands in for the Google Maps map: keeps its markers and camera; clickMarker plays a marker tap.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap {
    val markers = ArrayList<Marker>()
    var cameraPosition: CameraPosition? = null
        private set
    private var cameraListener: OnCameraChangeListener? = null
    private var markerListener: OnMarkerClickListener? = null

    /**
     * The listener is dropped, so onMapClick never fires here, unlike Google Maps, which calls it
     * on each tap of the map.
     */
    fun setOnMapClickListener(listener: OnMapClickListener?) {}

    fun setOnCameraChangeListener(listener: OnCameraChangeListener?) {
        cameraListener = listener
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerListener = listener
    }

    fun addMarker(options: MarkerOptions) = Marker(options.latLng!!, options.bitmap).also { markers.add(it) }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.position
        cameraListener?.onCameraChange(update.position)
    }

    /**
     * Jumps at once with no animation, unlike Google Maps.
     */
    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    fun clickMarker(marker: Marker) = markerListener?.onMarkerClick(marker) ?: false

    interface OnMapClickListener {
        fun onMapClick(point: LatLng?)
    }

    interface OnCameraChangeListener {
        fun onCameraChange(position: CameraPosition?)
    }

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }
}

class CameraUpdate(val position: CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(target: LatLng, zoom: Float) = CameraUpdate(CameraPosition(target, zoom))
}
