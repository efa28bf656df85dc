/*
 * Holds nullable message and error strings, both null until they are set.
 */
package com.app.dealapp.models

class BaseResponse {
    var message: String? = null
    var error: String? = null
}
