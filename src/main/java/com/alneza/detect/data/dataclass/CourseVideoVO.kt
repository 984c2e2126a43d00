/*
 * Immutable record of one course video; only videoName may be null.
 */
package com.alneza.detect.data.dataclass

data class CourseVideoVO(
    val createTime: String,
    val fristImg: String,
    val id: String,
    val videoDesc: String,
    val videoName: String?,
    val videoType: Int,
    val videoUrl: String
)
