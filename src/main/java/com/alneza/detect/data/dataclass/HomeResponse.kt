/*
 * Home screen payload, where date, temperature and week are nullable and default to empty strings.
 */
package com.alneza.detect.data.dataclass

data class HomeResponse(
    val countInfoVO: CountInfoVO,
    val date: String? = "",
    val courseVideoVO: List<CourseVideoVO>,
    val feedbackVO: FeedbackVO,
    val bannerVO: List<BannerVo>?,
    val temperature: String? = "",
    val week: String? = ""
)
