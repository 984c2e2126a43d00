/*
 * Holds one loss record; every field is a nullable string, so any value may be absent.
 */
package com.alneza.detect.data.dataclass

data class DetectHistoryLossRecordResponse(
    val lossAmount: String?,
    val lossAmountStr: String?,
    val lossCauseCode: String?,
    val lossCauseStr: String?,
    val lossPart: String?,
    val lossPartStr: String?,
    val lossTime: String?
)
