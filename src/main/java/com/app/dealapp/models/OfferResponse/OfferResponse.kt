/*
 * A page of offers whose list sits one level down, at offers.data.
 */
package com.app.dealapp.models.OfferResponse

import java.util.ArrayList

class OfferResponse {
    var offers: OffersModel? = null
}

class OffersModel {
    var data: ArrayList<OfferModel>? = null
}
