/*
 * Groups a detection's grade, date, result and nullable loss-record list; count defaults to zero
 * when omitted.
 */
package com.alneza.detect.data.dataclass

import java.util.ArrayList

data class DetectHistoryResponse(

    val carGrade: String?,
    val count: Int = 0,
    // 检测时间
    val detectDate: String?,
    // 检测结果
    val detectResult: String?,

    // 定损记录
    val list: ArrayList<DetectHistoryLossRecordResponse>?
)
