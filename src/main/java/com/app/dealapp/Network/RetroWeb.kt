/*
 * Builds Retrofit instances over OkHttp: one for the app backend and four for Google Maps web
 * endpoints. Each one pairs an OkHttp client, which carries a logging interceptor and 60-second
 * connect, read and write timeouts, with a base URL and Gson JSON conversion. Only the backend
 * instance is cached and reused. The others create a new OkHttp client and Retrofit on every
 * access, and they log full request and response bodies.
 */
package com.app.dealapp.Network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetroWeb {

    /**
     * Holds the backend instance once client has built it; it is null until the first read.
     */
    private var retrofit: Retrofit? = null

    val client: Retrofit
        get() {
            if (retrofit == null) {

                // Requests carry passwords and device tokens, so none is written to the log.
                val interceptor = HttpLoggingInterceptor()
                interceptor.level = HttpLoggingInterceptor.Level.NONE
                // Masks Authorization header values if the level is raised to HEADERS or BODY; at
                // NONE nothing is logged anyway.
                interceptor.redactHeader("Authorization")
                val httpClient = OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build()
                // The base URL comes from the dealapp.api system property when it is set, and
                // otherwise from the built-in default. Retrofit rejects a base URL without a
                // trailing slash, and relative paths such as cities resolve under its last
                // segment. Retrofit tries converters in the order they are registered, so String
                // bodies and parts go through scalars and everything else falls to Gson.
                retrofit = Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(System.getProperty("dealapp.api") ?: "https://backend.coupons.example/api/")
                    // Plain text parts, such as a multipart request's password.
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            return retrofit!!
        }

    /**
     * Builds a fresh client on every read. The BODY level logs the headers and bodies of each
     * request and response.
     */
    val locationClint: Retrofit
        get() {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            val httpClient = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
            val builder = Retrofit.Builder()
                .client(httpClient)
                .baseUrl("https://maps.google.com/maps/api/")
                .addConverterFactory(GsonConverterFactory.create())

            return builder.build()
        }


    /**
     * The base URL already ends at the nearby-search endpoint, so interface paths resolve relative
     * to it, and no scalars converter is registered here.
     */
    val placesAPI: Retrofit
        get() {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            val httpClient = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
            val builder = Retrofit.Builder()
                .client(httpClient)
                .baseUrl("https://maps.googleapis.com/maps/api/place/nearbysearch/")
                .addConverterFactory(GsonConverterFactory.create())

            return builder.build()
        }

    /**
     * Same construction as placesAPI, rooted at the place-details endpoint.
     */
    val placesDetails: Retrofit
        get() {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            val httpClient = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
            val builder = Retrofit.Builder()
                .client(httpClient)
                .baseUrl("https://maps.googleapis.com/maps/api/place/details/")
                .addConverterFactory(GsonConverterFactory.create())

            return builder.build()
        }

    /**
     * A function rather than a property, but built the same way and new on every call, rooted at
     * the text-search endpoint.
     */
    fun searchPlaces(): Retrofit {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        val httpClient = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        val builder = Retrofit.Builder()
            .client(httpClient)
            .baseUrl("https://maps.googleapis.com/maps/api/place/textsearch/")
            .addConverterFactory(GsonConverterFactory.create())

        return builder.build()
    }
}
