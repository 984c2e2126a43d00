/*
 * Pairs a detect order id with a list of BasePhotoResponse items to save.
 */
package com.alneza.detect.data.dataclass.request

import com.alneza.detect.data.dataclass.BasePhotoResponse

data class SaveBasePhotoRequest(
        val detectOrderId: String,
        val list: List<BasePhotoResponse>
)
