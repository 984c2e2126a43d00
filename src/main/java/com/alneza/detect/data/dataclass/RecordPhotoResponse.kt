/*
 * Bundles a detect order id and photo description with its RecordPhoto list.
 */
package com.alneza.detect.data.dataclass

data class RecordPhotoResponse(
    val detectOrderId: String,
    val photoDesc: String,
    val photoList: List<RecordPhoto>
)
