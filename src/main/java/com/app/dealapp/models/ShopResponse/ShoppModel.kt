/*
 * Holds a nullable list of ShopModel under data and implements Parcelable, with a CREATOR
 * companion that builds instances through the Parcel constructor, so ShopResponse can write and
 * read it as a nested parcelable.
 */
package com.app.dealapp.models.ShopResponse

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class ShoppModel() : Parcelable {
    var data: ArrayList<ShopModel>? = null

    constructor(parcel: Parcel) : this() {
  }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    companion object CREATOR : Parcelable.Creator<ShoppModel> {
        override fun createFromParcel(parcel: Parcel): ShoppModel {
            return ShoppModel(parcel)
        }

        override fun newArray(size: Int): Array<ShoppModel?> {
            return arrayOfNulls(size)
        }
    }

}
