/*
 * Immutable banner record; nothing orders by sort here, it only carries the value.
 */
package com.alneza.detect.data.dataclass

data class BannerVo(
    /*图片地址*/
    val bannerUrl: String,
    /*跳转链接*/
    val jumpLink: String,
    /*排序*/
    val sort: Int
)
