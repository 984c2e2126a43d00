/*
 * Holds the feedback text, a URL and the creation time, all as strings.
 */
package com.alneza.detect.data.dataclass.request

data class FeedbackRequest(
    val createTime: String,
    val feedbackContent: String,
    val feedbackUrl: String
)
