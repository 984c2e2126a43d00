/*
 * Removes the same cache key SaveBasePhotoFlow writes, then clears ossServiceManage.
 */
package com.alneza.detect.ui.detect

import com.alneza.detect.DetectApp

internal class SaveCleanup(private val activity: CustomDetectModuleActivity) {

    suspend fun cleanup() {
        DetectApp.mmkv?.remove("detect_base_photo_${activity.detectOrderId}")
        activity.ossServiceManage.clear()
    }
}
