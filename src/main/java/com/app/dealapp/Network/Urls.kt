/*
 * Holds the server base addresses, the JSON Accept media type, an authorization prefix and each
 * backend call's relative path as compile-time string constants.
 */
package com.app.dealapp.Network

object Urls {
    /**
     * Root of the same host without the api segment, kept apart from ENDPOINT.
     */
    const val ENDPOINT_IMAGE = "https://backend.service-host.example/"
    /**
     * Ends in a space so a token appended directly forms a Bearer credential.
     */
    const val BASE_TOKEN = "Bearer "
    /**
     * Its trailing slash makes relative paths below resolve under api rather than replacing that
     * segment.
     */
    const val ENDPOINT ="https://backend.service-host.example/api/"
    const val ACCEPT = "application/json"

    /**
     * The {type} placeholder must be filled in per call.
     */
    const val INTRO = "intros/{type}"
    const val SIGN_UP = "register"
    const val SIGN_IN = "login"
    /**
     * Same path as SHOP_LOGIN.
     */
    const val SIGN_IN_SHOP = "shopLogin"
    const val SOCIAL_LOGIN = "sociallogin"
    const val OFFERS_PLACE = "getoffers"
    const val RESEND_CODE = "resend"
    const val FORGET_PASS_STEP_ONE = "forget"
    const val RESET_PASSWORD = "reset"
    const val CITIES = "cities"
    const val COUNTRIES = "countries"
    const val SHOPS = "shops"
    const val SHOP_OFFERS = "shop_offers"
    const val PROFILE = "user"
    /**
     * A bare placeholder, so the caller supplies the whole path; SHOP_COBONS is identical.
     */
    const val SHOP_EDIT = "{type}"
    const val SCAN_CONFIRM = "scan_confirm"
    const val LOCATION = "location"
    const val EDIT_USER = "userEdit"
    const val SHOP_COBONS = "{type}"
    const val GET_COBONS = "getCobons"
    const val ACTIVYE = "active"
    const val OFFER = "offer"
    const val SCAN = "scan"
    const val GET_USED_COBONS = "getUsedCobons"
    const val OFFERS = "offers"
    const val CONTACT = "contact"
    const val PRINCIPLE = "principle"
    const val HELP = "helps"
    const val QUESTIONS = "questions"
    const val TERMS = "terms"
    const val ORDER = "order"
    const val SEARCH_ORDER = "searchOrder"
    const val PAY_ORDER = "payOrder"
    const val SHOP_LOGIN = "shopLogin"
    const val OFFER_SEARCH = "offerSearch"
    const val CITY_SEARCH = "citySearch"

}
