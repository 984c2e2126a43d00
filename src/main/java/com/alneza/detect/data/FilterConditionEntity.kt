/*
 * Holds one filter option: an Int id, a string, and an optional date string that defaults to
 * empty.
 */
package com.alneza.detect.data

class FilterConditionEntity(
    val conditionId: Int,
    val conditionStr: String,
    val dateStr: String? = ""
)
