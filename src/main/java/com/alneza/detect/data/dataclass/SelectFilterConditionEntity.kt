package com.alneza.detect.data.dataclass

/**
 * 筛选实体
 */

data class SelectFilterConditionEntity(
    val conditionId: Int = -1,
    val conditionCode: String,
    val conditionName: String
)
