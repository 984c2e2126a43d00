/*
 * Groups one detect order's id, three document image URLs and its list of form fields.
 */
package com.alneza.detect.data.dataclass

data class BasicInfo3Response(
    val detectOrderId: String?,
    val drivingLicenseUrl1: String?,
    val drivingLicenseUrl2: String?,
    val registrationCertificateUrl: String?,
    val fieldList: List<BasicInfo3ListResponse>?
)
