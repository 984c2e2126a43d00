/*
 * Carries a module's review remarks and rejected items through Android parcels. writeToParcel
 * writes two strings, the remark list, a count, then each RejectItem inline; createFromParcel
 * reads them back in exactly that order.
 */
package com.alneza.detect.data.dataclass

import android.os.Parcel
import android.os.Parcelable

/**
 * 审核驳回的信息，当检测员返回的时候需要显示
 */
data class ReviewRemarkResponse(
    val moduleCode: String, //模块code
    val moduleName: String, //模块名称
    val remarkList: MutableList<String>, //备注信息[文本内容]
    val rejectItemList: MutableList<RejectItem>, //驳回检测项列表
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(moduleCode)
        dest.writeString(moduleName)
        dest.writeStringList(remarkList)
        // The count lets the reader know how many items follow; two items write the int 2, then
        // four strings.
        dest.writeInt(rejectItemList.size)
        rejectItemList.forEach { it.writeToParcel(dest,0) }
    }

    companion object CREATOR : Parcelable.Creator<ReviewRemarkResponse> {
        override fun createFromParcel(parcel: Parcel): ReviewRemarkResponse {
            val moduleCode = parcel.readString()!!
            val moduleName = parcel.readString()!!
            val remarkList = parcel.createStringArrayList()!!
            val length = parcel.readInt() // 获取数组长度
            val rejectItemList: MutableList<RejectItem> = ArrayList(length)
            // Each item reads its two strings from the shared parcel position, so items come back
            // in the order they were written.
            repeat(length) { rejectItemList.add(RejectItem.CREATOR.createFromParcel(parcel)) } // 遍历add进list集合
            return ReviewRemarkResponse(moduleCode,moduleName,remarkList,rejectItemList)
        }

        override fun newArray(size: Int) = arrayOfNulls<ReviewRemarkResponse>(size)
    }
}
