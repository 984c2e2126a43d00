/*
 * Pairs a Module list with a non-null vin, order id, murl and integer status.
 */
package com.alneza.detect.data.dataclass

data class DetectModuleResponse(
    val modelName: String,
    val moduleList: List<Module>,
    val murl: String,
    val reserveOrderId: String,
    val status: Int,
    val vin: String
)
