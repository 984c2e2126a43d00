package com.alneza.detect.data.dataclass

/**
 * 综合评价备注
 * */

data class SyntheticRemark(

    /*
    * 0 未选中
    * 1 选中
    * */

    val selected: Int,
    val syntheticRemarkCode: String,
    val syntheticRemarkName: String
)
