/*
 * Pairs a nullable UserModel with a nullable token string.
 */
package com.app.dealapp.models

class UserResponse {
    var user: UserModel? = null
    var token: String? = null
}
