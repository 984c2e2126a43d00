/*
 * Carries three integers for car configuration: a total, a finished count and a status.
 */
package com.alneza.detect.data.dataclass

data class CarConfig(
    val carConfigTotal: Int,
    val carConfigFinish: Int,
    val carConfigStatus: Int
)
