/*
 * Holds one reservation order's details as immutable values, with no parsing or parcel logic of
 * its own.
 */
package com.alneza.detect.data.dataclass

/**
 * No field has a default, so all twenty values must be passed when it is constructed directly.
 */
data class ReserveOrderInfo(
    val address: String,
    val brandName: String,
    val carBodyColor: String,
    val carConditionRemark: String,
    val contacts: String,
    val createTime: String,
    val factoryDate: String,
    val license: String,
    val modelName: String,
    val reportCode: String,
    val reportGrade: String,
    val reportH5Url: String,
    val reportPdfUrl: String,
    val reserveCode: String,
    val reserveOrderId: String,
    val seriesName: String,
    val status: Int,
    val statusDesc: String,
    val tel: String,
    val vin: String,
)
