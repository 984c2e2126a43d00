/*
 * Ties a reserve order ID to an optional VIN and creation time.
 */
package com.alneza.detect.data.dataclass

data class VINOrderInfoResponse(
    val createTime: String?,
    val reserveOrderId: String,
    val vin: String?
)
