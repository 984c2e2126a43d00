/*
 * Pairs a configuration type code and its chosen value code with one detection order id.
 */
package com.alneza.detect.data.dataclass.request

data class SaveConfigRequest(
    /**
     * 检测配置类型
     */
    val configCode: String,
    /**
     * 配置值
     */
    val configValueCode: String,
    /**
     * 检测id
     */
    val detectOrderId: String
)
