package com.app.dealapp.models.OfferResponse

import java.util.ArrayList

/**
 * Prices are kept as the text the server sends, so numbers and numeric strings both parse.
 */
class OfferModel {
    var id: Int? = null
    var name: String? = null
    var description: String? = null
    var content: String? = null
    var features: String? = null
    var terms: String? = null
    var photo: String? = null
    var shop_address: String? = null
    var remain_time: String? = null
    var price: String? = null
    var discount_per: String? = null
    var final_price: String? = null
    // "1" for a free offer
    var free: String? = null
    var images: ArrayList<String>? = null
    var branches: ArrayList<BranchModel>? = null
}
