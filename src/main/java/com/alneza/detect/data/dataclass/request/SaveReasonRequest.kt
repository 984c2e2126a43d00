/*
 * Records a pause reason type and its description for one reserve order.
 */
package com.alneza.detect.data.dataclass.request

data class SaveReasonRequest(
    /**
     * 值
     */
    val reasonDesc: String,
    /**
     * 暂停原因类型
     */
    val reasonType: String,
    /**
     * 预定订单id
     */
    val reserveOrderId: String
)
