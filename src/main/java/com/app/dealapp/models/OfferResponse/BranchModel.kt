/*
 * A branch's address, phone and nullable coordinates. It can be written to a Parcel and rebuilt
 * from one through CREATOR.
 */
package com.app.dealapp.models.OfferResponse

import android.os.Parcel
import android.os.Parcelable

class BranchModel() : Parcelable {
    var address: String? = null
    var phone: String? = null
    var lat: Double? = null
    var lng: Double? = null

    /**
     * Reads must follow the order of writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        address = parcel.readString()
        phone = parcel.readString()
        lat = parcel.readValue(Double::class.java.classLoader) as Double?
        lng = parcel.readValue(Double::class.java.classLoader) as Double?
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(phone)
        // writeValue stores a type tag with each Double, so null coordinates survive the round
        // trip, which writeDouble would not allow.
        parcel.writeValue(lat)
        parcel.writeValue(lng)
    }

    override fun describeContents(): Int {
        // The value 0 means the parcel holds no special contents such as file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BranchModel> {
        override fun createFromParcel(parcel: Parcel): BranchModel {
            return BranchModel(parcel)
        }

        override fun newArray(size: Int): Array<BranchModel?> {
            return arrayOfNulls(size)
        }
    }
}
