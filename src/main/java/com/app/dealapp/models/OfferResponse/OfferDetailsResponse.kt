/*
 * Wraps the single offer that GuestOfferDetailsCallback reads through offer!!.
 */
package com.app.dealapp.models.OfferResponse

class OfferDetailsResponse {
    var offer: OfferModel? = null
}
