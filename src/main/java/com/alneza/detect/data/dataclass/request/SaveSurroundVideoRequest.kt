/*
 * Holds a detection order id together with the id and URL of one surround video.
 */
package com.alneza.detect.data.dataclass.request

data class SaveSurroundVideoRequest(
    /**
     * 检测单id
     */
    val detectOrderId: String,
    /**
     * 视频ID
     */
    val videoId: String,
    /**
     * 视频URL
     */
    val videoUrl: String,
)
