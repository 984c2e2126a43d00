/*
 * Shows a two-item list dialog. The first item calls onRecord, and the second opens
 * PictureSelector's gallery, limited to videos or to images by isVideo. The gallery allows one
 * choice and returns as soon as it is made. Cancelling calls neither callback.
 */
package com.alneza.detect.widget

import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.alneza.detect.config.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

/**
 * Choice between the gallery (one video or picture, its path goes to onPicked) and recording/taking
 * a new one (onRecord).
 */
class PictureSelectDialog(
    private val isVideo: Boolean,
    private val onPicked: (String) -> Unit,
    private val onRecord: () -> Unit
) {

    fun showDialog(activity: AppCompatActivity) {
        AlertDialog.Builder(activity)
            .setItems(arrayOf(if (isVideo) "拍摄视频" else "拍照", "从相册选择")) { dialog, which ->
                dialog.dismiss()
                if (which == 0) onRecord() else pick(activity)
            }
            .show()
    }

    private fun pick(activity: AppCompatActivity) {
        PictureSelector.create(activity)
            .openGallery(if (isVideo) PictureMimeType.ofVideo() else PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    // A null or empty result ends here without calling onPicked. realPath is
                    // preferred and path is the fallback; a media item with neither is dropped.
                    val media = result?.firstOrNull() ?: return
                    (media.realPath ?: media.path)?.let(onPicked)
                }

                override fun onCancel() {}
            })
    }
}
