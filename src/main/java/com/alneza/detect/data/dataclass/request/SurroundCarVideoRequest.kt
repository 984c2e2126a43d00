/*
 * Has the same three fields as SaveSurroundVideoRequest, but as a separate data class its
 * instances never compare equal to those.
 */
package com.alneza.detect.data.dataclass.request

data class SurroundCarVideoRequest(
    val detectOrderId: String,
    val videoId: String,
    val videoUrl: String,
)
