/*
 * Holds two parallel groups of title, category, image and url strings, none of which may be null.
 */
package com.alneza.detect.data.dataclass

data class HomeFooterEntity(
    val title1: String,
    val category1: String,
    val image1: String,
    val url1: String,
    val title2: String,
    val category2: String,
    val image2: String,
    val url2: String
)
