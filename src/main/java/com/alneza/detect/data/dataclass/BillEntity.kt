/*
 * Holds one row of a sectioned bill list that implements SectionEntity. Setting isHeader to true
 * marks a section header row.
 */
package com.alneza.detect.data.dataclass

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * Every property has a default, either an empty string or false, so a row can set only the fields
 * it needs.
 */
class BillEntity(
    override val isHeader: Boolean = false,
    val years: String? = "",
    val expenditure: String? = "",
    val recharge: String? = "",
    val title: String? = "",
    val setMealName: String? = "",
    val orderID: String? = "",
    val isExpenditure: Boolean = false,
    val amount: String? = "",
    val date: String? = "",
) : SectionEntity {
}
