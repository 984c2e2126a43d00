/*
 * Holds one order's basic info in mutable var properties.
 */
package com.alneza.detect.data.dataclass.request

data class BasicInfoRequest(
    var carType: Int,
    var detectOrderId: String,
    var displacement: String? = "",
    var factoryDate: String,
    var fuelType: Int,
    var gearboxType: Int,
    var interiorColor: String,
    var modelCode: String,
    var modelName: String,
    var nameplateStatus: String? = "",
    var showMileage: String,
    var stampingStatus: Int
)
