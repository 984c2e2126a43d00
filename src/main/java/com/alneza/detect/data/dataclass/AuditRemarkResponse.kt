/*
 * Parcelable record of an audit user's name and phone number with a list of ReviewRemarkResponse
 * entries. writeToParcel writes the two strings, then the list size, then each remark in order.
 * The Parcel constructor reads back in exactly that order, so the two must change together.
 * CREATOR builds instances through that constructor.
 */
package com.alneza.detect.data.dataclass

import android.os.Parcel
import android.os.Parcelable

/**
 * "auditUserName": "管理员",
 * "auditUserTel": ""
 */
data class AuditRemarkResponse(
    val auditUserName: String,
    val auditUserTel: String,
    val remarkList: List<ReviewRemarkResponse>
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuditRemarkResponse> {
            override fun createFromParcel(parcel: Parcel): AuditRemarkResponse {
                return AuditRemarkResponse(parcel)
            }

            override fun newArray(size: Int): Array<AuditRemarkResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The !! throws if a null string was written, but writeToParcel only writes these two non-null
     * properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<ReviewRemarkResponse>().apply {
            // The count written first says how many remarks follow; for example, a stored 2 reads
            // exactly two entries, and 0 yields an empty list.
            val n = parcel.readInt()
            for (i in 0 until n) {
                add(ReviewRemarkResponse.CREATOR.createFromParcel(parcel))
            }
        }
    )

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(auditUserName)
        parcel.writeString(auditUserTel)
        parcel.writeInt(remarkList.size)
        // Each remark writes its own fields inline with flags 0, and ReviewRemarkResponse.CREATOR
        // must read back exactly those bytes.
        remarkList.forEach { it.writeToParcel(parcel, 0) }
    }
}
