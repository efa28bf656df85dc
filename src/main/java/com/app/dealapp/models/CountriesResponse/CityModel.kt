/*
 * A city's id and name; OffersTitleActivity passes the id onward when a row is tapped.
 */
package com.app.dealapp.models.CountriesResponse

class CityModel {
    var id: Int? = null
    var name: String? = null
}
