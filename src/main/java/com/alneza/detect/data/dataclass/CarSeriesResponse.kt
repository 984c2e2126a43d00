/*
 * Holds a series code, a series name and a brand logo. Gson fills each of the first two from
 * either its model-named or its series-named JSON field. The object travels between Android
 * components as a Parcelable by writing and reading the three strings in one fixed order.
 */
package com.alneza.detect.data.dataclass

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CarSeriesResponse(
    @SerializedName(value = "modelCode", alternate = ["seriesCode"])
    val seriesCode: String,

    @SerializedName(value = "modelLongName", alternate = ["seriesName"])
    val seriesName: String,

    val brandLogo: String,

) : Parcelable {
    /**
     * Reads must follow writeToParcel's order. A null string in the parcel makes the !! throw a
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        seriesCode = parcel.readString()!!,
        seriesName = parcel.readString()!!,
        brandLogo = parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(seriesCode)
        parcel.writeString(seriesName)
        parcel.writeString(brandLogo)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CarSeriesResponse> {
        override fun createFromParcel(parcel: Parcel): CarSeriesResponse {
            return CarSeriesResponse(parcel)
        }

        override fun newArray(size: Int): Array<CarSeriesResponse?> = arrayOfNulls(size)
    }
}
