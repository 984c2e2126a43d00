/*
 * Immutable holder pairing one configuration with its list of Alternative options; the data class
 * supplies value equality and copy.
 */
package com.alneza.detect.data.dataclass

data class AutoConfigResponse(
    /*车辆配置编码*/
    val configCode: String,
    /*车辆配置名称*/
    val configName: String,
    /*检测订单id*/
    val detectOrderId: String,
    /*选项列表*/
    val valueList: List<Alternative>
)
