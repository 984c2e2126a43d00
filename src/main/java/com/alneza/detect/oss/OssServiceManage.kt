package com.alneza.detect.oss

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import java.io.File

/**
 * Uploads the images of one detect order and module in the background, so a batch keeps going
 * after the screen that started it closes. Callers raise [num] by the batch size first; each
 * finished upload maps the local file path to its object key, and when the batch is done the
 * listeners get the whole map. Callbacks run on the main thread.
 */
class OssServiceManage(private val context: Context) {

    var num = 0

    private val uploadResult = ArrayMap<String, String>()
    private val listeners = mutableListOf<OssFileUploadStatusListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun addOssFileUploadStatusListener(listener: OssFileUploadStatusListener) {
        listeners.add(listener)
    }

    fun removeOssFileUploadStatusListener(listener: OssFileUploadStatusListener) {
        listeners.remove(listener)
    }

    fun asyncPutImage(file: File, onSuccess: (String) -> Unit) {
        val localPath = file.absolutePath
        OssService(context).apply {
            setmOssCompletedCallback(object : OssService.OSSCallback {
                override fun onFailure(errorCode: String?) {
                    mainHandler.post { finishOne("上传失败：$errorCode") }
                }

                override fun onSuccessListener(path: String) {
                    mainHandler.post {
                        uploadResult[localPath] = path
                        onSuccess(path)
                        finishOne("上传成功")
                    }
                }
            })
        }.asyncPutImage(file)
    }

    private fun finishOne(status: String) {
        num--
        listeners.toList().forEach { it.onStatusChanged(status) }
        if (num <= 0) {
            num = 0
            val result = ArrayMap<String, String>(uploadResult)
            listeners.toList().forEach { it.onFinish(result) }
        }
    }

    fun clear() {
        num = 0
        uploadResult.clear()
    }

    interface OssFileUploadStatusListener {
        fun onStatusChanged(status: String)
        fun onFinish(uploadResult: ArrayMap<String, String>)
    }
}
