/*
 * Holds one tips string, without data-class equals, copy or toString.
 */
package com.alneza.detect.data.dataclass

class TipsResponse(
    val tips: String
)
