package com.alneza.detect.data.dataclass.request

/**
 * 点检总览 - 保存请求
 */
data class OverviewRequest(
        val detectOrderId: String,
        val syntheticCodes: String,
        val syntheticRemark: String
)
