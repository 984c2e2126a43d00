/*
 * Carries a category name, its overall remark and a list of SyntheticRemark entries.
 */
package com.alneza.detect.data.dataclass

data class OverviewResponse(
    val categoryName: String,
    val syntheticRemark: String, // 整体备注
    val syntheticRemarkList: List<SyntheticRemark>
)
