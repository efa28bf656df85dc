/*
 * Holds one bank account's details as nullable strings, all null by default.
 */
package com.app.dealapp.models

class BankAccountModel {
    var ipan_number: String? = null
    var account_number: String? = null
    var benif_name: String? = null
    var imageurl: String? = null
}
