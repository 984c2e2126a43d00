package com.alneza.detect.data.dataclass

/**
 * Unlike SurroundVideo, this status has only two codes and no review states.
 */
data class SynthesisRemark(
    /*
    * 综合评价提交状态
    *
    * 0未提交 1已提交
    * */
    val synthesisRemarkStatus: Int
)
