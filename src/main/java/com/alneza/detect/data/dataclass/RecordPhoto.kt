/*
 * Carries one photo's id, remote URL, local URL and position, with position defaulting to -1. It
 * is Parcelable: those four fields are written in a fixed order, and the Parcel constructor reads
 * them back in that same order.
 */
package com.alneza.detect.data.dataclass

import android.os.Parcel
import android.os.Parcelable

data class RecordPhoto(
    var photoId: String? = "",
    var photoUrl: String? = "",
    var localUrl: String? = "",
    //当前图片所在的点位
    var position: Int = -1
) : Parcelable {
    // Set on photos that came from a scanned document (owner/driver id, register, transit).
    var type: com.alneza.detect.ui.detect.autodtect.RecordPhotoType? = null

    /**
     * Reads fields in the order writeToParcel writes them; type is never parcelled, so it comes
     * back null.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt()) {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoId)
        parcel.writeString(photoUrl)
        parcel.writeString(localUrl)
        parcel.writeInt(position)
    }

    companion object CREATOR : Parcelable.Creator<RecordPhoto> {
        override fun createFromParcel(parcel: Parcel): RecordPhoto {
            return RecordPhoto(parcel)
        }

        override fun newArray(size: Int): Array<RecordPhoto?> {
            return arrayOfNulls(size)
        }
    }
}
