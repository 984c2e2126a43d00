/*
 * Models one node of a nested inspection tree. Each level's code and name arrive under direction,
 * check item, defect or degree field names, alongside media, a selected value, a remark and a
 * paint film value. writeToParcel writes each node's fields in order and recurses into the child
 * nodes. The parcel constructor reads them back in that same order, so one parcel carries the
 * whole subtree.
 */
package com.alneza.detect.data.dataclass

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ComponentCheckResponse(

    @SerializedName(value = "checkItemList",  alternate = ["defectList", "degreeList"])
    var checkItemList: List<ComponentCheckResponse>? = arrayListOf(),

    @SerializedName(value = "directionCode",  alternate = ["checkItemCode", "defectCode", "degreeCode"])
    val directionCode: String,

    @SerializedName(value = "directionName",  alternate = ["checkItemName", "defectName", "degreeName"])
    val directionName: String,

    var mediaList:List<ComponentMedia>?= arrayListOf(),
    var selected: Int? = 0,
    var remark:String?=null,
    var paintfilmValue:String?=null,

): Parcelable {
    /**
     * The nullable lists and the nullable selected value are each prefixed by a 1/0 presence flag.
     * For example, a node with two children reads 1, then 2, then each child's full field
     * sequence, before reaching the code and name strings.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            ArrayList<ComponentCheckResponse>().apply {
                repeat(parcel.readInt()) {
                    add(CREATOR.createFromParcel(parcel))
                }
            }
        } else {
            null
        },
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() != 0) {
            ArrayList<ComponentMedia>().apply {
                repeat(parcel.readInt()) {
                    add(ComponentMedia.CREATOR.createFromParcel(parcel))
                }
            }
        } else {
            null
        },
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString()
    )

    /**
     * This must stay in step with the parcel constructor. Any field added, removed or reordered
     * here must change there too, or every later read shifts onto the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        checkItemList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)

        parcel.writeString(directionCode)
        parcel.writeString(directionName)
        mediaList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        selected?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // writeString accepts null and readString returns it, so remark and paint film value need
        // no presence flag.
        parcel.writeString(remark)
        parcel.writeString(paintfilmValue)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ComponentCheckResponse> {
        override fun createFromParcel(parcel: Parcel): ComponentCheckResponse {
            return ComponentCheckResponse(parcel)
        }

        override fun newArray(size: Int): Array<ComponentCheckResponse?> = arrayOfNulls(size)
    }

}
