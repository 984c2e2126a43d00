/*
 * Ties a detect order id and vin to its DetectStep.
 */
package com.alneza.detect.data.dataclass

data class DetectOrderEntity(
    val detectOrderId: String,
    val needUserCarPhoto: Int,
    val vin: String,
    val detectStep: DetectStep
)
