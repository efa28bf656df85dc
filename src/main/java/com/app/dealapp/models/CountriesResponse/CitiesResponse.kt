/*
 * Wraps the city list under data; OffersTitleActivity throws if data is null.
 */
package com.app.dealapp.models.CountriesResponse

import java.util.ArrayList

class CitiesResponse {
    var data: ArrayList<CityModel>? = null
}
