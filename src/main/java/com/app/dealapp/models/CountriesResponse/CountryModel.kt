package com.app.dealapp.models.CountriesResponse

import java.util.ArrayList

/**
 * A country with its cities under data.
 */
class CountryModel {
    var id: Int? = null
    var name: String? = null
    var data: ArrayList<CityModel>? = null
}
