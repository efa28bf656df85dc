/*
 * Carries one ShoppModel under shops across a Parcel: writeToParcel writes it as a nested
 * parcelable, and the CREATOR companion rebuilds an instance through the Parcel constructor, which
 * reads it back in that same order.
 */
package com.app.dealapp.models.ShopResponse

import android.os.Parcel
import android.os.Parcelable

class ShopResponse() : Parcelable {
    var shops: ShoppModel? = null

    constructor(parcel: Parcel) : this() {
        shops = parcel.readParcelable(ShoppModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(shops, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopResponse> {
        override fun createFromParcel(parcel: Parcel): ShopResponse {
            return ShopResponse(parcel)
        }

        override fun newArray(size: Int): Array<ShopResponse?> {
            return arrayOfNulls(size)
        }
    }

}
