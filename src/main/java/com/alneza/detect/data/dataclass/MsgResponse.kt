/*
 * Holds one message with its ids, title, content, time and statuses; busMsgType defaults to null
 * when omitted.
 */
package com.alneza.detect.data.dataclass

data class MsgResponse(
    val busId: String,
    val busMsgType: Int? = null,
    val createTime: String,
    val msgContent: String,
    val msgTitle: String,
    val msgId: String,
    val msgStatus: String,
    val orderStatus: String,
)
