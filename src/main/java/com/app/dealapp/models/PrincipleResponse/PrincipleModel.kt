/*
 * Holds contact and social fields, a principle text and an email, each a nullable String that
 * starts as null and is read and written only through its own get and set methods. Being
 * Serializable, an instance can be put into a Bundle or Intent extra, and PrincipleResponse
 * carries one under its setting field.
 */
package com.app.dealapp.models.PrincipleResponse

import java.io.Serializable

class PrincipleModel : Serializable {
    /**
     * The setters store whatever they are given, null included, so every getter's caller must
     * handle null.
     */
    private var whatsapp: String? = null
    private var principle: String? = null
    private var instagram: String? = null
    fun getInstagram(): String? {
        return instagram
    }

    fun setInstagram(instagram: String?) {
        this.instagram = instagram
    }

    private var twitter: String? = null
    fun getTwitter(): String? {
        return twitter
    }

    fun setTwitter(twitter: String?) {
        this.twitter = twitter
    }

    private var facebook: String? = null
    fun getFacebook(): String? {
        return facebook
    }

    fun setFacebook(facebook: String?) {
        this.facebook = facebook
    }

    fun getWhatsapp(): String? {
        return whatsapp
    }

    fun setWhatsapp(whatsapp: String?) {
        this.whatsapp = whatsapp
    }

    fun getPrinciple(): String? {
        return principle
    }

    fun setPrinciple(principle: String?) {
        this.principle = principle
    }

    private var snapchat: String? = null
    fun getSnapchat(): String? {
        return snapchat
    }

    fun setSnapchat(snapchat: String?) {
        this.snapchat = snapchat
    }

    private var email: String? = null
    fun getEmail(): String? {
        return email
    }

    fun setEmail(email: String?) {
        this.email = email
    }
}
