/*
 * A user's profile fields, all nullable. city nests a CityModel, and active is an Int rather than
 * a Boolean.
 */
package com.app.dealapp.models

import com.app.dealapp.models.CountriesResponse.CityModel

class UserModel {
    var type: String? = null
    var first_name: String? = null
    var last_name: String? = null
    var service_provider: String? = null
    var phone: String? = null
    var email: String? = null
    var photo: String? = null
    var city: CityModel? = null
    var active: Int? = null
}
