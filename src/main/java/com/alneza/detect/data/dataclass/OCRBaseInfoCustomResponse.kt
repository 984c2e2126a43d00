/*
 * Carries one detect order id with nullable recommended-model and field lists.
 */
package com.alneza.detect.data.dataclass

data class OCRBaseInfoCustomResponse(
    val detectOrderId: String,
    val recommendModelList: List<RecommendModelResponse>?,
    val fieldList: List<BasicInfo3ListResponse>?
)
