/*
 * Receives the OSS upload outcome for the media item at position in the activity's adapter. On
 * success it switches to the UI thread, stores the uploaded object key as that item's mediaUrl,
 * saves the activity cache and then redraws the row. On failure it only shows a short toast and
 * changes no data.
 */
package com.alneza.detect.ui.detect.autodtect

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.ToastUtils

class UploadImgCallback(
    val activity: ComponentDetectActivity,
    val position: Int
) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        activity.runOnUiThread {
            activity.mAdapter.data[position].mediaUrl = request?.objectKey
            activity.saveCache()
            UploadImgSuccessRunnable(this).run()
        }
    }

    override fun onFailure(
        request: PutObjectRequest?,
        clientException: ClientException?,
        serviceException: ServiceException?
    ) {
        ToastUtils.showShort("失败了")
    }
}
