/*
 * Immutable record of three Int fields; no range or relation between them is enforced.
 */
package com.alneza.detect.data.dataclass

data class BaseInfo(
    val baseInfoFinish:Int,
    val baseInfoTotal:Int,
    val baseInfoStatus:Int,
)
