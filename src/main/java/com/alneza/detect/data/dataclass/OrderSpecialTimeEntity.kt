/*
 * Holds a VIN code with its start and report-submission times, all kept as strings.
 */
package com.alneza.detect.data.dataclass

data class OrderSpecialTimeEntity(
    val vinCode: String,
    val startTime: String,
    val submitReportTime:String
)
