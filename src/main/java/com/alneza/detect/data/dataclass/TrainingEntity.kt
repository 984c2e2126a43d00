package com.alneza.detect.data.dataclass

/**
 * 车检人培训
 */

data class TrainingEntity(
    val createTime: String,
    val fristImg: String,
    val id: String,
    /**
     * 文章描述
     */
    val videoDesc: String,
    /**
     *
     * 文字
     */
    val videoName: String,
    val videoType: Int,
    val videoUrl: String
)
