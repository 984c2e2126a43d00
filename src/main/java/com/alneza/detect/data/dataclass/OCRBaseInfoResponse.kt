/*
 * Holds vehicle base info for one detect order: dates, colours and codes as nullable strings, type
 * and status codes as Ints, plus a nullable recommended-model list.
 */
package com.alneza.detect.data.dataclass

/**
 * Only detectOrderId is a non-null String, and fuelType is the only nullable Int, so callers must
 * null-check every other String field.
 */
data class OCRBaseInfoResponse(
    val acquireMethod: Int,
    val belongCityCode: String?,
    val carBodyColor: String?,
    val carOwnerType: Int,
    val carType: Int,
    val cityName: String?,
    val detectOrderId: String,
    val displacement: String?,
    val engineNo: String?,
    val factoryDate: String?,
    val fuelType: Int?,
    val gearboxType: Int,
    val importType: Int,
    val inspectionEndDate: String?,//车辆年检有效期
    val insuranceEndDate: String?,//交强险过期时间
    val interiorColor: String?,
    val licenseNo: String?,
    val modelCode: String?,
    val modelName: String?,
    val nameplateStatus: Int,
    val registerDate: String?,
    val showMileage: String?,
    val stampingStatus: Int,
    val transferTime: String?,
    val useType: Int,
    val vin: String?,
    val recommendModelList: List<RecommendModelResponse>?,//车型列表
)
