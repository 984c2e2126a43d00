/*
 * Holds remark text for one reserve order; both fields are non-null strings.
 */
package com.alneza.detect.data.dataclass.request

data class SaveOrderRemarksRequest(
    /**
     * 备注内容
     */
    val remark: String,
    /**
     * 预定订单id
     */
    val reserveOrderId: String
)
