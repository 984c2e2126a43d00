package com.alneza.detect.ui.detect

/**
 * Keys (by name) and texts of the hub's exterior-photo upload state in the app store.
 */
enum class DetectStatus(private val description: String) {
    BASE_PHOTO_UPLOAD_STATUS("外观照片上传"),
    BASE_PHOTO("外观照片");

    fun getDescription(): String = description
}
