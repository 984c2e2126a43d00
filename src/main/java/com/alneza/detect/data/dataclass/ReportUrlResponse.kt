package com.alneza.detect.data.dataclass

import com.google.gson.annotations.SerializedName

/**
 * 服务端返回的报告地址
 */
data class ReportUrlResponse(
    @SerializedName(value = "url", alternate = ["reportUrl"])
    val reportUrl: String
)
