/*
 * Immutable record of one order, holding address, vehicle, contact and status values as
 * constructor properties.
 */
package com.alneza.detect.data.dataclass

/**
 * Only isRemote, detectTel and detectContacts are nullable; isRemote defaults to 0, and seriesName
 * is typed Any.
 */
data class OrderItemEntity(
    val address: String,
    val areaCode: String,
    val brandName: String,
    val contacts: String,
    val createTime: String,
    val license: String,
    val modelName: String,
    val reserveCode: String,
    val reserveOrderId: String,
    val detectOrderId: String,
    val seriesName: Any,
    val status: Int,
    val statusDesc: String,
    val tel: String,
    val type: Int,
    val typeDesc: String,
    val vin: String,
    val photoUrl: String,
    val isRemote: Int? = 0,

    val detectTel:String?,
    val detectContacts:String?
)
