/*
 * Wraps a nullable list of IntroModel entries under the data field.
 */
package com.app.dealapp.models

import java.util.ArrayList

class IntroResponse {
    var data: ArrayList<IntroModel>? = null
}
