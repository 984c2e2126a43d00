/*
 * Holds a detection id and a mutable photo list; changing the list later also changes this
 * object's equals and hashCode.
 */
package com.alneza.detect.data.dataclass.request

import com.alneza.detect.data.dataclass.BasePhotoResponse

data class SavePhotoRequest(
    /**
     * 检测ID
     */
    val detectOrderId: String,
    /**
     * 图片列表url
     */
    val list: MutableList<BasePhotoResponse>,
)
