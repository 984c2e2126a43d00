/*
 * Immutable group of integer counts, day totals, monthly figures and a ranking, with only
 * generated data-class behaviour.
 */
package com.alneza.detect.data.dataclass

data class CountInfoVO(
    val completeCount: Int,
    val earlierCount: Int,
    val entryDays: Int,
    val laterCount: Int,
    val monthlyCompletion: Int,
    val monthlyTarget: Int,
    val noClaimDays: Int,
    val ranking: Int,
    val rejectCount: Int
)
