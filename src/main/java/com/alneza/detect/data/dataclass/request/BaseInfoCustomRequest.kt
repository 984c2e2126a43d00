/*
 * Bundles an order id, three optional URLs that default to null, and a list of code/value field
 * entries.
 */
package com.alneza.detect.data.dataclass.request

data class BaseInfoCustomRequest(
    val detectOrderId: String,
    val drivingLicenseUrl1: String? = null,
    val drivingLicenseUrl2: String? = null,
    val registrationCertificateUrl: String? = null,
    val fieldList: List<BaseInfoCustomFieldListRequest>
)
