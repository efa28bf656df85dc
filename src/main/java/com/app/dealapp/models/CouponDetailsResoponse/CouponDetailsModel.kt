/*
 * Holds the fields of the order carried by CouponDetailsResponse, all nullable. Quantity, price,
 * discount_per and total_price are strings, so any arithmetic must parse them first.
 */
package com.app.dealapp.models.CouponDetailsResoponse

class CouponDetailsModel {
    var id: Int? = null
    var offer_id: Int? = null
    var QR: String? = null
    var code: String? = null
    var shop_name: String? = null
    var client_name: String? = null
    var content: String? = null
    var type: String? = null
    var pay_date: String? = null
    var use_date: String? = null
    var quantity: String? = null
    var price: String? = null
    var discount_per: String? = null
    var total_price: String? = null
}
