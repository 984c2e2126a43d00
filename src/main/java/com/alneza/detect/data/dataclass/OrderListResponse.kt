/*
 * Wraps one page of OrderItemEntity records together with its paging counters.
 */
package com.alneza.detect.data.dataclass

data class OrderListResponse(
    val current: Int,
    val pages: Int,
    val records: List<OrderItemEntity>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
