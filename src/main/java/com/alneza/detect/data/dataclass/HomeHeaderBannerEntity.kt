/*
 * Banner item where every field has a default, itemType 1 and the strings empty, so it can be
 * built with no arguments.
 */
package com.alneza.detect.data.dataclass

data class HomeHeaderBannerEntity(
    val itemType: Int = 1,
    val imageUrl: String? = "",
    val jumpUrl: String? = "",
    val dayOfEmployment: String? = "",
    val dayOfService: String? = "",
)
