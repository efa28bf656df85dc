/*
 * One bill entry: an integer id plus date, end_date and type strings, all nullable.
 */
package com.app.dealapp.models.BillsResponse

class BillModel {
    var id: Int? = null
    var date: String? = null
    var end_date: String? = null
    var type: String? = null
}
