package com.app.dealapp.models

/**
 * The terms route fills terms, the helps route fills useWay.
 */
class TermsResponse {
    var terms: TermsModel? = null
    var useWay: TermsModel? = null
}

class TermsModel {
    var slug: String? = null
    var value: String? = null
}
