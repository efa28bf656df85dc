package com.app.dealapp.models.CouponDetailsResoponse

/**
 * scan and scan_confirm put their message in data when there is no order.
 */
class CouponDetailsResponse {
    var order: CouponDetailsModel? = null
    var data: String? = null
}
