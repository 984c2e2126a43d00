/*
 * Mutable holder of the same three document image paths, each nullable and defaulting to null.
 */
package com.alneza.detect.data.dataclass.request

data class OCRBaseInfoRequest(
    var drivingLicenseUrl1: String? = null,//行驶证正本路径
    var drivingLicenseUrl2: String? = null,//行驶证副本路径
    var registrationCertificateUrl: String? = null,//登记证路径
)
