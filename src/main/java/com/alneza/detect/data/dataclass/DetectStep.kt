/*
 * Immutable holder pairing a DetectModule with four integer fields, compared by value.
 */
package com.alneza.detect.data.dataclass

data class DetectStep(
    val carCondition: Int,
    val carInfo: Int,
    val detectModule: DetectModule,
    val resultConfirm: Int,
    val validVin: Int
)
