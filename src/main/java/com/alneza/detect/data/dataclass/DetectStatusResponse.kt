/*
 * Holds integer status fields alongside a nested DetectModule, none of them nullable.
 */
package com.alneza.detect.data.dataclass

data class DetectStatusResponse(
    val carCondition: Int,
    val carInfo: Int,
    val detectModule: DetectModule,
    val resultConfirm: Int,
    val validVin: Int
)
