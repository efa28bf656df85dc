/*
 * Declares the backend's HTTP endpoints for Retrofit, which turns each method into a Call that
 * stays idle until the caller executes or enqueues it. Paths are relative, so they resolve under
 * the base URL of whichever Retrofit instance creates the implementation, and String parts rely on
 * a scalars converter being registered there. Every method sends the language as Accept-Language,
 * and calls that need a session take the Authorization value as a plain string, passed through
 * unchanged. Most inputs ride in the URL query string, while each password parameter goes in a
 * form or multipart body.
 */
package com.app.dealapp.Network

import com.app.dealapp.models.BaseResponse
import com.app.dealapp.models.BillsResponse.BillResponse
import com.app.dealapp.models.CountriesResponse.CitiesResponse
import com.app.dealapp.models.CountriesResponse.CountriesResponse
import com.app.dealapp.models.CouponDetailsResoponse.CouponDetailsResponse
import com.app.dealapp.models.IntroResponse
import com.app.dealapp.models.OfferResponse.OfferDetailsResponse
import com.app.dealapp.models.OfferResponse.OfferResponse
import com.app.dealapp.models.PrincipleResponse.PrincipleResponse
import com.app.dealapp.models.QuestionResponse
import com.app.dealapp.models.ShopResponse.ShopResponse
import com.app.dealapp.models.ShopResponse.ShopsResponse
import com.app.dealapp.models.TermsResponse
import com.app.dealapp.models.UserResponse

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ServiceApi {
    /**
     * cities, countries, terms, helps, questions and principle are GET reads whose only input is
     * the language header.
     */
    @GET("cities")
    fun cities(
        @Header("Accept-Language") lang: String
    ): Call<CitiesResponse>

    @GET("countries")
    fun countries(
        @Header("Accept-Language") lang: String
    ): Call<CountriesResponse>

    @GET("terms")
    fun terms(
        @Header("Accept-Language") lang: String
    ): Call<TermsResponse>

    /**
     * Parses into TermsResponse, the same response type as terms.
     */
    @GET("helps")
    fun help(
        @Header("Accept-Language") lang: String
    ): Call<TermsResponse>

    /**
     * Email, subject and message ride in the URL query string, URL-encoded by Retrofit, not in the
     * body; app fills the Accept header.
     */
    @POST("contact")
    fun contact(
        @Header("Accept-Language") lang: String,
        @Header("Accept") app: String,
        @Query("email") email: String,
        @Query("subject") subject: String,
        @Query("message") message: String
    ): Call<BaseResponse>

    @GET("questions")
    fun questions(
        @Header("Accept-Language") lang: String
    ): Call<QuestionResponse>

    @GET("principle")
    fun principle(
        @Header("Accept-Language") lang: String
    ): Call<PrincipleResponse>

    /**
     * Sends only the phone number, and the reply is a generic BaseResponse.
     */
    @POST("forget")
    fun forgetPass(
        @Header("Accept-Language") lang: String,
        @Query("phone") phone: String
    ): Call<BaseResponse>


    @POST("login")
    @FormUrlEncoded
    fun signIn(
        @Header("Accept-Language") lang: String,
        @Header("Accept") app: String,
        @Query("phone") phone: String,
        @Field("password") password: String,
        @Query("device_type") device_type: String,
        @Query("device_token") device_token: String
    ): Call<UserResponse>

    /**
     * Same shopLogin path and parameters as loginShop below, plus an Accept header.
     */
    @POST("shopLogin")
    @FormUrlEncoded
    fun signInShop(
        @Header("Accept-Language") lang: String,
        @Header("Accept") app: String,
        @Query("phone") phone: String,
        @Field("password") password: String,
        @Query("device_type") device_type: String,
        @Query("device_token") device_token: String
    ): Call<UserResponse>

    /**
     * Differs from signInShop only by sending no Accept header.
     */
    @POST("shopLogin")
    @FormUrlEncoded
    fun loginShop(
        @Header("Accept-Language") lang: String,
        @Query("phone") phone: String,
        @Field("password") password: String,
        @Query("device_type") device_type: String,
        @Query("device_token") device_token: String
    ): Call<UserResponse>

    /**
     * Identifies the account by provider_id and provider in place of a password.
     */
    @POST("sociallogin")
    fun socialLogin(
        @Header("Accept-Language") lang: String,
        @Header("Accept") app: String,
        @Query("provider_id") provider_id: String,
        @Query("provider") provider: String,
        @Query("device_type") device_type: String,
        @Query("device_token") device_token: String
    ): Call<UserResponse>

    /**
     * Carries no query or body; the account is named only by the Authorization header.
     */
    @POST("resend")
    fun resendCode(
        @Header("Accept-Language") lang: String,
        @Header("Authorization") auth: String
    ): Call<BaseResponse>

    /**
     * Submits the code in the query string and returns a UserResponse.
     */
    @POST("active")
    fun activateAccount(
        @Header("Accept-Language") lang: String,
        @Header("Authorization") auth: String,
        @Query("code") code: String
    ): Call<UserResponse>

    /**
     * Sends no Authorization header: the code in the query and the new password field make up the
     * whole request.
     */
    @POST("reset")
    @FormUrlEncoded
    fun resetPassowrd(
        @Header("Accept-Language") lang: String,
        @Query("code") code: String,
        @Field("password") password: String
    ): Call<UserResponse>


    /**
     * Coordinates go as strings, so the caller controls their formatting and precision.
     */
    @POST("location")
    fun location(
        @Header("Accept-Language") lang: String,
        @Query("lat") lat: String,
        @Query("lng") lng: String
    ): Call<ShopResponse>


    /**
     * Kotlin picks this overload for two arguments and the next one for three, which adds the
     * Authorization header; both hit the same offer path.
     */
    @POST("offer")
    fun offer(
        @Header("Accept-Language") lang: String,
        @Query("id") id: Int
    ): Call<OfferDetailsResponse>

    @POST("offer")
    fun offer(
        @Header("Accept-Language") lang: String,
        @Header("Authorization") auth: String,
        @Query("id") id: Int
    ): Call<OfferDetailsResponse>
    /**
     * city is a numeric id while type is free text; both go in the query string.
     */
    @POST("shops")
    fun getShops(
        @Header("Accept-Language") lang: String,
        @Query("city") city: Int,
        @Query("type") type: String
    ): Call<ShopsResponse>

    /**
     * shop_id is a String here, while the id parameters of offer and order are Int.
     */
    @POST("shop_offers")
    fun getShopOffers(
        @Header("Accept-Language") lang: String,
        @Query("shop_id") shop_id: String
    ): Call<OfferResponse>

    /**
     * Authorization comes before the language here, unlike most methods, so positional arguments
     * must follow this order.
     */
    @POST("order")
    fun getCobonDetails(
        @Header("Authorization") auth: String,
        @Header("Accept-Language") lang: String,
        @Query("id") id: Int
    ): Call<CouponDetailsResponse>

    /**
     * A GET carrying only headers, parsed as BillResponse.
     */
    @GET("getCobons")
    fun getCobons(
        @Header("Accept-Language") lang: String,
        @Header("Authorization") auth: String
    ): Call<BillResponse>

    @GET("{type}")
    fun getShopCobons(
        @Header("Authorization") auth: String,
        @Header("Accept-Language") lang: String,
        @Header("Accept") app: String,
        @Path("type") type: String
    ): Call<BillResponse>

    /**
     * Takes the scanned value as code in the query and returns CouponDetailsResponse, as
     * confirmScan does.
     */
    @POST("scan")
    fun scan(
        @Header("Accept-Language") lang: String,
        @Header("Authorization") auth: String,
        @Query("code") code: String
    ): Call<CouponDetailsResponse>

    /**
     * Confirms by numeric id rather than by the code string sent to scan.
     */
    @POST("scan_confirm")
    fun confirmScan(
        @Header("Accept-Language") lang: String,
        @Header("Authorization") auth: String,
        @Query("id") id: Int
    ): Call<CouponDetailsResponse>

    /**
     * A POST with no query or body, returning only a BaseResponse.
     */
    @POST("getUsedCobons")
    fun getUsedCobons(
        @Header("Accept-Language") lang: String,
        @Header("Authorization") auth: String
    ): Call<BaseResponse>

    /**
     * Returns the same OfferResponse as offers below but sends a single id instead of city and
     * type.
     */
    @POST("getoffers")
    fun getOffers(
        @Header("Accept-Language") lang: String,
        @Query("id") id: Int
    ): Call<OfferResponse>

    @POST("offers")
    fun offers(
        @Header("Accept-Language") lang: String,
        @Query("city") city: Int,
        @Query("type") type: String
    ): Call<OfferResponse>

    @POST("userEdit")
    @Multipart
    fun editUser(
        @Header("Accept-Language") lang: String,
        @Header("Authorization") auth: String,
        @Query("fname") fname: String,
        @Query("lname") lname: String,
        @Query("phone") cphone: String,
        @Query("email") email: String,
        @Part("password") pass: String,
        @Part("password_confirmation") passConfirm: String,
        @Query("gender") gender: Int,
        @Query("city_id") city_id: Int,
        @Query("device_token") device_token: String,
        @Query("device_type") device_type: String,
        @Part file: MultipartBody.Part?
    ): Call<UserResponse>

    /**
     * search is sent as a query parameter, and the reply is only a BaseResponse.
     */
    @POST("searchOrder")
    fun searchOrders(
        @Header("Accept-Language") lang: String,
        @Header("Authorization") auth: String,
        @Query("search") search: String
    ): Call<BaseResponse>


    /**
     * A GET of the user endpoint, answered as a generic BaseResponse rather than a UserResponse.
     */
    @GET("user")
    fun profile(
        @Header("Accept-Language") lang: String,
        @Header("Authorization") auth: String
    ): Call<BaseResponse>


    /**
     * Five arguments select this overload; passing payment_id as a sixth selects the next one.
     * Accept comes first here, before language and Authorization.
     */
    @POST("payOrder")
    fun payOrder(
        @Header("Accept") app: String,
        @Header("Accept-Language") lang: String,
        @Header("Authorization") auth: String,
        @Query("offer_id") offer_id: String,
        @Query("quantity") quantity: String
    ): Call<BaseResponse>

    @POST("payOrder")
    fun payOrder(
        @Header("Accept") app: String,
        @Header("Accept-Language") lang: String,
        @Header("Authorization") auth: String,
        @Query("offer_id") offer_id: String,
        @Query("quantity") quantity: String,
        @Query("payment_id") payment_id: String
    ): Call<BaseResponse>

    /**
     * Combines the search text with the same city and type query values that offers sends.
     */
    @POST("offerSearch")
    fun offerSearch(
        @Header("Accept-Language") lang: String,
        @Query("search") search: String,
        @Query("city") city: Int,
        @Query("type") type: String
    ): Call<BaseResponse>

    /**
     * Needs no token, only the search text and the language.
     */
    @POST("citySearch")
    fun citySearch(
        @Header("Accept-Language") lang: String,
        @Query("search") search: String
    ): Call<BaseResponse>

    /**
     * The username argument is sent as fname, and only the two password values go in the form
     * body.
     */
    @POST("register")
    @FormUrlEncoded
    fun signUp(
        @Header("Accept-Language") lang: String,
        @Header("Accept") app: String,
        @Query("fname") username: String,
        @Query("phone") cphone: String,
        @Query("email") email: String,
        @Field("password") pass: String,
        @Field("password_confirmation") passConfirm: String,
        @Query("device_token") device_token: String,
        @Query("device_type") device_type: String
    ): Call<UserResponse>

    /**
     * Multipart twin of signUp with a profile image. file is non-null here, so an image part is
     * always sent.
     */
    @POST("register")
    @Multipart
    fun signUpPic(
        @Header("Accept-Language") lang: String,
        @Header("Accept") app: String,
        @Query("fname") username: String,
        @Query("phone") cphone: String,
        @Query("email") email: String,
        @Part("password") pass: String,
        @Part("password_confirmation") passConfirm: String,
        @Query("device_token") device_token: String,
        @Query("device_type") device_type: String,
        @Part file: MultipartBody.Part
    ): Call<UserResponse>

    /**
     * Same as signUpPic plus provider_id and provider query values.
     */
    @POST("register")
    @Multipart
    fun signUpPicSocial(
        @Header("Accept-Language") lang: String,
        @Header("Accept") app: String,
        @Query("fname") username: String,
        @Query("phone") cphone: String,
        @Query("email") email: String,
        @Part("password") pass: String,
        @Part("password_confirmation") passConfirm: String,
        @Query("device_token") device_token: String,
        @Query("device_type") device_type: String,
        @Part file: MultipartBody.Part,
        @Query("provider_id") provider_id: String, @Query("provider") provider: String
    ): Call<UserResponse>

    /**
     * Same as signUp plus the provider_id and provider query values, with no image.
     */
    @POST("register")
    @FormUrlEncoded
    fun signUpSocial(
        @Header("Accept-Language") lang: String,
        @Header("Accept") app: String,
        @Query("fname") username: String,
        @Query("phone") cphone: String,
        @Query("email") email: String,
        @Field("password") pass: String,
        @Field("password_confirmation") passConfirm: String,
        @Query("device_token") device_token: String,
        @Query("device_type") device_type: String,
        @Query("provider_id") provider_id: String, @Query("provider") provider: String
    ): Call<UserResponse>

    /**
     * The four edit variants cover image with or without password. type picks the path, so one
     * signature can target different edit endpoints. The part name comes from image_logo's own
     * MultipartBody.Part, not from the parameter name.
     */
    @POST("{type}")
    @Multipart
    fun editShopWithImagewith(
        @Header("Accept-Language") lang: String,
        @Header("Authorization") auth: String,
        @Path("type") type: String,
        @Query("fname") first_name: String,
        @Query("email") email: String,
        @Query("phone") phone: String,
        @Part("password") pass: String,
        @Part("password_confirmation") passConfirm: String,
        @Query("city_id") city_id: Int,
        @Query("device_token") device_token: String,
        @Query("device_type") device_type: String,
        @Part image_logo: MultipartBody.Part, @Query("gender") gender: Int
    ): Call<UserResponse>

    @POST("{type}")
    @Multipart
    fun editShopWithImagewithoutPassword(
        @Header("Accept-Language") lang: String,
        @Header("Authorization") auth: String,
        @Path("type") type: String,
        @Query("fname") first_name: String,
        @Query("email") email: String,
        @Query("phone") phone: String,
        @Query("city_id") city_id: Int,
        @Query("device_token") device_token: String,
        @Query("device_type") device_type: String,
        @Part image_logo: MultipartBody.Part, @Query("gender") gender: Int
    ): Call<UserResponse>

    /**
     * Form-encoded because the password pair are its only body fields; everything else goes in the
     * query.
     */
    @POST("{type}")
    @FormUrlEncoded
    fun editShopWithoutImagewithPassword(
        @Header("Accept-Language") lang: String,
        @Header("Authorization") auth: String,
        @Path("type") type: String,
        @Query("fname") first_name: String,
        @Query("email") email: String,
        @Query("phone") phone: String,
        @Field("password") pass: String,
        @Field("password_confirmation") passConfirm: String,
        @Query("city_id") city_id: Int,
        @Query("device_token") device_token: String,
        @Query("device_type") device_type: String,
        @Query("gender") gender: Int
    ): Call<UserResponse>

    @POST("{type}")
    fun editShopWithoutImagewithoutPassword(
        @Header("Accept-Language") lang: String,
        @Header("Authorization") auth: String,
        @Path("type") type: String,
        @Query("fname") first_name: String,
        @Query("email") email: String,
        @Query("phone") phone: String,
        @Query("city_id") city_id: Int,
        @Query("device_token") device_token: String,
        @Query("device_type") device_type: String,
        @Query("gender") gender: Int
    ): Call<UserResponse>


    /**
     * type fills the second path segment, so passing shop requests intros/shop.
     */
    @GET("intros/{type}")
    fun intro(
        @Header("Accept-Language") lang: String,
        @Path("type") type: String
    ): Call<IntroResponse>
}
