/*
 * Immutable holder of a detect order id, a vin string and a DetectModule.
 */
package com.alneza.detect.data.dataclass

data class DetectStep1Response(
    val detectModule: DetectModule,
    val detectOrderId: String,
    val vin: String
)
