/*
 * Holds a detection id and a single photo URL.
 */
package com.alneza.detect.data.dataclass.request

data class SaveUserCarPhotoRequest(
    /**
     * 检测id
     */
    val detectOrderId: String,
    /**
     * 照片url
     */
    val photoUrl: String
)
