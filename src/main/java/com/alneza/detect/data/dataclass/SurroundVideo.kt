package com.alneza.detect.data.dataclass

/**
 * Only status 0 means not submitted; every other listed code follows a submission.
 */
data class SurroundVideo(
    /*
    *
    * 环绕视频提交状态
    *
    * 0未提交 1已提交 2 已提交但未完成 3审核中 4已审核 5审核失败
    * */
    val surroundVideoStatus: Int
)
