/*
 * Hosts the clip flow in R.id.container. VideoRecordFragment records the clip, showPreview swaps
 * in PreviewFragment, and ensure uploads the confirmed path with OssService's video upload. The
 * upload callback decides the outcome: success ends the activity with the result, while failure
 * keeps it open with a toast so the clip can be sent again.
 */
package com.alneza.detect.ui.detect.autodtect

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.databinding.ActivityComponentCaptureBinding
import com.alneza.detect.oss.OssService
import java.io.File

/**
 * Records a clip (VideoRecordFragment), previews it (PreviewFragment) and, once confirmed, uploads it to
 * OSS. Result: RESULT_OK with "data" = the object key and "local" = the clip's path.
 */
open class VideoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityComponentCaptureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { onBackPressed() }
        // Runs only on a fresh start: after recreation the fragment manager restores the current
        // fragment, and adding another would replace it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, VideoRecordFragment())
                .commit()
        }
    }

    /** Called by the recorder when a clip is written. */
    fun showPreview(path: String) {
        // Added to the back stack, so pressing back on the preview returns to the recorder instead
        // of closing the activity.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, PreviewFragment().apply {
                arguments = bundleOf(PreviewFragment.KEY_PREVIEW_URL to path, PreviewFragment.KEY_GALLERY to false)
            })
            .addToBackStack(null)
            .commit()
    }

    /** The preview's "sure": uploads the clip and returns it. */
    fun ensure(path: String?) {
        // A null or empty path does nothing: no dialog and no upload.
        if (path.isNullOrEmpty()) return
        showLoadingDialog(true)
        OssService(this).also {
            it.mOssVideoCompletedCallback =
                object : OSSCompletedCallback<MultipartUploadRequest<*>, CompleteMultipartUploadResult> {
                    override fun onSuccess(request: MultipartUploadRequest<*>?, result: CompleteMultipartUploadResult?) {
                        // Posted through runOnUiThread so the dialog, the result and finish run on
                        // the main thread, whatever thread the callback arrives on.
                        runOnUiThread {
                            hideLoadingDialog()
                            // The extra is null only when the callback passes no request.
                            setResult(RESULT_OK, Intent().putExtra("data", request?.objectKey).putExtra("local", path))
                            finish()
                        }
                    }

                    override fun onFailure(
                        request: MultipartUploadRequest<*>?,
                        clientException: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        // Only the dialog is closed; the activity stays open and the file is left
                        // in place, so tapping sure again uploads it again.
                        runOnUiThread {
                            hideLoadingDialog()
                            ToastUtils.showShort("视频上传失败")
                        }
                    }
                }
            it.asyncPutVideo(File(path))
        }
    }
}
