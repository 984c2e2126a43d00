/*
 * Carries three integers for check items: a finished count, a total and a status.
 */
package com.alneza.detect.data.dataclass

data class CheckItem(
    val checkItemFinish: Int,
    val checkItemTotal: Int,
    val checkItemStatus: Int,
)
