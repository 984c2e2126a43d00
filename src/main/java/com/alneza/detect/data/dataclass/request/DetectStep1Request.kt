/*
 * Groups the order id, model code and VIN as read-only strings.
 */
package com.alneza.detect.data.dataclass.request

data class DetectStep1Request(
    val detectOrderId: String,
    val modelCode: String,
    val vin: String
)
