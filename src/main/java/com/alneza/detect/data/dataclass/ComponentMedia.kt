/*
 * Describes one media item with its id, type, remote and local locations and a position, and moves
 * it through a Parcel. The nullable type uses a presence flag so that null survives the round
 * trip. The strings rely on writeString and readString carrying null as-is.
 */
package com.alneza.detect.data.dataclass

import android.os.Parcel
import android.os.Parcelable

data class ComponentMedia(
    var mediaId: String? = "",
    var mediaType: Int? = 1,
    var mediaUrl: String? = "",
    var localUrl: String? = "",
    var position: Int = -1
) : Parcelable {
    /**
     * Reads fields in writeToParcel's order. For mediaType, a flag of 0 gives null and any other
     * flag reads the next int, so 1 followed by 3 yields 3.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readInt() else null },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaId)
        // A leading 1 marks a present media type, 0 marks null
        val type = mediaType
        if (type != null) {
            parcel.writeInt(1)
            parcel.writeInt(type)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(mediaUrl)
        parcel.writeString(localUrl)
        parcel.writeInt(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComponentMedia> {
        override fun createFromParcel(parcel: Parcel): ComponentMedia {
            return ComponentMedia(parcel)
        }

        override fun newArray(size: Int): Array<ComponentMedia?> {
            return arrayOfNulls(size)
        }
    }
}
