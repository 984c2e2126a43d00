/*
 * Holds one vehicle's base record tied to a detect order as a plain Kotlin data class with no
 * logic, so equals, hashCode, copy and toString come from the generated members, and every
 * property is a var that callers may change.
 */
package com.alneza.detect.data.dataclass

/**
 * Every constructor argument is required because none has a default. Only detectOrderId and the
 * Int fields other than fuelType reject null, so they always carry a value. Every other field may
 * be null.
 */
data class BaseInfoResponse(
    var acquireMethod:Int,
    var belongCityCode: String?,
    var carBodyColor: String?,
    var carOwnerType: Int,
    var carType: Int,
    var cityName: String?,
    var detectOrderId: String,
    var displacement: String?,
    var engineNo: String?,
    var factoryDate:String?,
    var fuelType: Int?,
    var gearboxType: Int,
    var importType: Int,
    var inspectionEndDate: String?,
    var insuranceEndDate: String?,
    var interiorColor: String?,
    var licenseNo: String?,
    var modelCode: String?,
    var modelName: String?,
    var nameplateStatus: Int,
    var registerDate: String?,
    var showMileage: String?,
    var stampingStatus: Int,
    var transferTime: String?,
    var useType: Int,
    var vin: String?,
    var drivingLicenseUrl1:String?,
    var drivingLicenseUrl2:String?,
    var registrationCertificateUrl:String?
)
