package com.alneza.detect.data.dataclass

/**
 * Every field is non-null; times and type codes are plain strings, not parsed values.
 */
data class OrderAbnormalEntity(
    val orderId: String,//订单号
    val vinCode: String,//车架号
    val timeLong: Int,//用时
    val startTime: String,//开始时间
    val submitReportTime: String,//报告提交时间
    val orderType: String,//订单类型
    val detectModelType: String//检测方案
)
