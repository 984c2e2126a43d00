/*
 * Handles the result of an OSS multipart video upload started from ComponentDetectActivity. On
 * success it moves to the UI thread, hides the loading dialog, and swaps the add-video placeholder
 * for the clear and play controls. It then records the uploaded object as the activity's video,
 * shows a frame of the local file, and saves the activity's cache. On failure it only hides the
 * dialog and shows a short toast.
 */
package com.alneza.detect.ui.detect.autodtect

import android.view.View
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.ComponentMedia
import java.io.File

class UploadVideoCallback constructor(private val activity: ComponentDetectActivity,
                                      private val path: String) :
    OSSCompletedCallback<MultipartUploadRequest<*>, CompleteMultipartUploadResult> {
    override fun onSuccess(request: MultipartUploadRequest<*>?,
                           result: CompleteMultipartUploadResult?) {
        activity.runOnUiThread {
            activity.hideLoadingDialog()
            activity.video1Clear.visibility = View.VISIBLE
            activity.ivPlay.visibility = View.VISIBLE
            activity.llAddVideo.visibility = View.GONE
            activity.video1.setImageResource(R.mipmap.ic_color_car)
            // mediaUrl is the request's object key, or null when request is null, while localUrl
            // keeps the device path used for the thumbnail below.
            activity.video =
                ComponentMedia(mediaType = 2,
                                           mediaUrl = request?.objectKey,
                                           localUrl = path)
            // frame(800000) is in microseconds, so the thumbnail is the frame at 0.8 seconds.
            Glide.with(activity)
                .setDefaultRequestOptions(
                    RequestOptions()
                        .frame(800000)
                        .centerCrop()
                )
                .load(File(activity.video.localUrl))
                .into(activity.video1)
            // Runs after activity.video is assigned, so the saved cache includes the new video.
            activity.saveCache()
        }
    }

    /**
     * Leaves the views and activity.video unchanged.
     */
    override fun onFailure(request: MultipartUploadRequest<*>?,
                           clientException: ClientException?,
                           serviceException: ServiceException?) {
        activity.hideLoadingDialog()
        ToastUtils.showShort("失败了")
    }

}
