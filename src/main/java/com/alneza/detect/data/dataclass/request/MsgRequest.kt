/*
 * Holds message channel and type filters, plus page number and page size.
 */
package com.alneza.detect.data.dataclass.request

data class MsgRequest(
    val msgChannel: Int, //消息渠道
    val msgType: Int, //消息类型
    val pageNum: Int,
    val pageSize: Int
)
