/*
 * Holds a detection id, a single photo description and a list of photo entries.
 */
package com.alneza.detect.data.dataclass.request

import com.alneza.detect.data.dataclass.RecordPhoto

data class SaveRecordPhotoRequest(
    /**
     * 检测ID
     */
    val detectOrderId: String,
    /**
     * 照片描述
     */
    val photoDesc: String,
    /**
     * 照片url列表
     */
    val photoList: List<RecordPhoto>
)
