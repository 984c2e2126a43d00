/*
 * Holds one photo entry that Gson parses from JSON and that Android can pass between components as
 * a Parcelable. writeToParcel writes the eight fields in declaration order. The Parcel
 * constructor, reached through CREATOR.createFromParcel, reads them back in that same order, so
 * adding or reordering a field means changing both places.
 */
package com.alneza.detect.data.dataclass

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills photoType from a JSON key named either photoType or type.
 */
data class BasePhotoResponse(
    val exampleUrl: String? = "",
    val id: String? = "",
    val photoCode: String,
    val photoName: String? = "",
    @SerializedName(value = "photoType", alternate = ["type"])
    val photoType: Int?,
    var photoUrl: String? = "",
    val photoDesc: String? = "",
    var localPhoto: String? = ""
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null photoCode string in
     * the parcel makes the !! throw a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(exampleUrl)
        parcel.writeString(id)
        parcel.writeString(photoCode)
        parcel.writeString(photoName)
        // Presence flag followed by the value, or a single 0 when absent
        if (photoType != null) {
            parcel.writeInt(1)
            parcel.writeInt(photoType)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(photoUrl)
        parcel.writeString(photoDesc)
        parcel.writeString(localPhoto)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BasePhotoResponse> {
        override fun createFromParcel(parcel: Parcel): BasePhotoResponse {
            return BasePhotoResponse(parcel)
        }

        override fun newArray(size: Int): Array<BasePhotoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
