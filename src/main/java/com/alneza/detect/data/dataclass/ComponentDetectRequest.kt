/*
 * Carries one component check result (item code, defects, order id, media, remark) through an
 * Android Parcel. The Parcel constructor reads fields in the same order that writeToParcel writes
 * them. Nested Defect and ComponentMedia elements go through their own parcel methods.
 */
package com.alneza.detect.data.dataclass

import android.os.Parcel
import android.os.Parcelable

data class ComponentDetectRequest(
    val checkItemCode: String,
    val defectList: List<Defect>,
    val detectOrderId: String,
    val mediaList: List<ComponentMedia>,
    val remark: String,
) : Parcelable {
    // Lists are stored as a size followed by the bare elements
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        List(parcel.readInt()) { Defect.CREATOR.createFromParcel(parcel) },
        parcel.readString()!!,
        List(parcel.readInt()) { ComponentMedia.CREATOR.createFromParcel(parcel) },
        parcel.readString()!!
    ) {
    }

    /**
     * The order here must match the Parcel constructor exactly, because any shift would make every
     * later read pick up the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(checkItemCode)
        parcel.writeInt(defectList.size)
        for (defect in defectList) {
            defect.writeToParcel(parcel, 0)
        }
        parcel.writeString(detectOrderId)
        parcel.writeInt(mediaList.size)
        for (media in mediaList) {
            media.writeToParcel(parcel, 0)
        }
        parcel.writeString(remark)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances, and newArray hands
     * it an all-null array to fill.
     */
    companion object CREATOR : Parcelable.Creator<ComponentDetectRequest> {
        override fun createFromParcel(parcel: Parcel): ComponentDetectRequest {
            return ComponentDetectRequest(parcel)
        }

        override fun newArray(size: Int): Array<ComponentDetectRequest?> {
            return arrayOfNulls(size)
        }
    }
}
