package com.alneza.detect.oss

import com.blankj.utilcode.util.Utils

/**
 * One [OssServiceManage] per detect order and business module, so the screen that uploads and the
 * hub that saves the result share the same batch.
 */
object OssUploadFactory {

    enum class BuzModule {
        BASE_PHOTO
    }

    private val managers = HashMap<String, OssServiceManage>()

    fun create(detectOrderId: String, module: BuzModule): OssServiceManage =
        managers.getOrPut("${detectOrderId}_${module.name}") { OssServiceManage(Utils.getApp()) }
}
