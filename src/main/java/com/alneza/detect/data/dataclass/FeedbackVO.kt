/*
 * Immutable feedback record in which only the reject reason and reject time may be null, and both
 * default to an empty string when omitted.
 */
package com.alneza.detect.data.dataclass

data class FeedbackVO(
    val courseUrl: String,
    val detectOrderId: String,
    val rejectReason: String? ="",//拒绝原因
    val rejectTime: String? ="",//拒绝时间
    val reserveOrderId: String,
    val status: Int,
    val statusDesc: String,
    val total: Int,
    val vin: String
)
