/*
 * A title and image string pair, both nullable, listed by IntroResponse.
 */
package com.app.dealapp.models

class IntroModel {
    var title: String? = null
    var image: String? = null
}
