/*
 * Wraps a nullable list of CountryModel entries under the data field.
 */
package com.app.dealapp.models.CountriesResponse

import java.util.ArrayList

class CountriesResponse {
    var data: ArrayList<CountryModel>? = null
}
