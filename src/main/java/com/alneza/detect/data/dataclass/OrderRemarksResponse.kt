/*
 * Holds one remark's text with its creator's name, tel and creation time.
 */
package com.alneza.detect.data.dataclass

data class OrderRemarksResponse(
    val createTime: String,
    val createUserName: String,
    val createUserTel: String,
    val remark: String,
    val reserveOrderId: String
)
