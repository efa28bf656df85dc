/*
 * Wraps a nullable list of BillModel entries under the orders field.
 */
package com.app.dealapp.models.BillsResponse

import java.util.ArrayList

class BillResponse {
    var orders: ArrayList<BillModel>? = null
}
