/*
 * Pairs a defect code with a degree code and moves it through a Parcel, reading both strings in
 * the order they were written.
 */
package com.alneza.detect.data.dataclass

import android.os.Parcel
import android.os.Parcelable

data class Defect(
    val defectCode: String,
    val degreeCode: String
) : Parcelable {
    /**
     * The !! assertion throws if either string read back is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(defectCode)
        parcel.writeString(degreeCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Defect> {
        override fun createFromParcel(parcel: Parcel): Defect {
            return Defect(parcel)
        }

        override fun newArray(size: Int): Array<Defect?> {
            return arrayOfNulls(size)
        }
    }
}
