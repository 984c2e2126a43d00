package com.alneza.detect.data.dataclass

/**
 * 生成车检意向单（详情Ⅱ）
 * 请求类
 */

data class Save2Request(
    val detectOrderId: String
)
