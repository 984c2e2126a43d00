/*
 * Immutable, non-null strings naming an area, a detector and a reserve order.
 */
package com.alneza.detect.data.dataclass.request

data class OrderAssignRequest(
    val areaCode: String,
    val detectorId: String,// 点检人员id
    val detectorName: String,// 点检人员姓名
    val reserveOrderId: String// 预约单号
)
