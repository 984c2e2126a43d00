/*
 * Mutable holder of three document image paths plus a detect order id, every field nullable and
 * null by default.
 */
package com.alneza.detect.data.dataclass.request

data class OCRBaseInfoCustomRequest(
    var detectOrderId: String? = null,
    var drivingLicenseUrl1: String? = null,//行驶证正本路径
    var drivingLicenseUrl2: String? = null,//行驶证副本路径
    var registrationCertificateUrl: String? = null,//登记证路径
)
