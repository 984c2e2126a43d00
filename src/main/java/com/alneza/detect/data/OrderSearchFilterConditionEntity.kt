/*
 * Groups FilterConditionEntity options under one name; the default index is -1, which matches no
 * list position.
 */
package com.alneza.detect.data

class OrderSearchFilterConditionEntity(
    val conditionGroupName: String,
    val defaultSelectIndex: Int = -1,
    val conditionList: List<FilterConditionEntity>
)
