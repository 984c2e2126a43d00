/*
 * Wraps a single reserve order id as its only field.
 */
package com.alneza.detect.data.dataclass.request

data class StartDetectRequest(
    /**
     * 预定订单id
     */
    val reserveOrderId: String
)
