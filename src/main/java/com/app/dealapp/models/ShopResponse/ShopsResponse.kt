/*
 * Holds a nullable list of ShopModel under shops, null until assigned.
 */
package com.app.dealapp.models.ShopResponse

import java.util.ArrayList

class ShopsResponse {
    var shops: ArrayList<ShopModel>? = null
}
