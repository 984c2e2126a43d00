/*
 * Gathers a vehicle's certificate details into one data class whose properties are all var; only
 * cityName may be null, and it defaults to an empty string.
 */
package com.alneza.detect.data.dataclass.request

data class CertificateInfoRequest(
    var acquireMethod: Int,
    var belongCityCode: String,
    var cityName: String? = "",
    /**
     * 颜色
     */
    var carBodyColor: String,
    var carOwnerType: Int,
    /**
     *  检测顺序号
     */
    var detectOrderId: String,
    var engineNo: String,
    var importType: Int,
    var inspectionEndDate: String,
    var insuranceEndDate: String,
    var licenseNo: String,
    var registerDate: String,
    var transferTime: String,
    var useType: Int
)
