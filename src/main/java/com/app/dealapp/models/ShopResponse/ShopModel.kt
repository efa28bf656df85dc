/*
 * A shop's id, name, address and two image strings, plus nullable lat and lng coordinates.
 */
package com.app.dealapp.models.ShopResponse

class ShopModel {
    var id: Int? = null
    var name: String? = null
    var address: String? = null
    var photo: String? = null
    var bg_image: String? = null
    var lat: Double? = null
    var lng: Double? = null
}
