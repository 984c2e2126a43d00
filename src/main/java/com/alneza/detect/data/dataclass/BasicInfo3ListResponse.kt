/*
 * Defines one form field: its current value, input type, Int required flag, optional regex, unit
 * and dictionary options.
 */
package com.alneza.detect.data.dataclass

data class BasicInfo3ListResponse(
    val dictList: List<BasicInfo3DictDataResponse>?,
    val fieldCode: String,
    val fieldName: String,
    val fieldValue: String?,
    val fieldValueDesc: String? = "",
    val inputType: Int,
    val isMust: Int,
    val regExp: String?,
    val unit: String?
)
