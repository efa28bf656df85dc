// Stands in for the Google Maps model classes: positions, markers, camera positions and marker icons.
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)

data class CameraPosition(val target: LatLng, val zoom: Float)

class BitmapDescriptor(val resourceId: Int)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromResource(resourceId: Int) = BitmapDescriptor(resourceId)
}

class MarkerOptions {
    internal var latLng: LatLng? = null
    internal var bitmap: BitmapDescriptor? = null

    fun position(position: LatLng) = apply { latLng = position }

    fun icon(icon: BitmapDescriptor) = apply { bitmap = icon }
}

/**
 * Here the icon can be read back and nothing is drawn, unlike the Maps Marker, which only lets the
 * icon be set.
 */
class Marker(val position: LatLng, icon: BitmapDescriptor?) {
    var icon = icon
        private set
    var tag: Any? = null
        private set

    fun setIcon(icon: BitmapDescriptor?) {
        this.icon = icon
    }

    fun setTag(tag: Any?) {
        this.tag = tag
    }
}
