/*
 * Carries one rejected inspection item's code and reason across Android parcels; writeToParcel
 * writes the two strings and CREATOR reads them back in that same order.
 */
package com.alneza.detect.data.dataclass

import android.os.Parcel
import android.os.Parcelable

/**
 * 审核驳回的检测项
 */
data class RejectItem(
    val itemCode: String, //检测项的code
    val rejectReason: String // 驳回的理由
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemCode)
        dest.writeString(rejectReason)
    }

    companion object CREATOR : Parcelable.Creator<RejectItem> {
        /**
         * Reads must follow the write order, itemCode then rejectReason; a null string from the
         * parcel throws through the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel) = RejectItem(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<RejectItem>(size)
    }
}
