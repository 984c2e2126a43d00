/*
 * Handles the result of one OSS photo upload for the adapter row at the given position. On success
 * it stores the object key as that row's photoUrl, refreshes the row and rewrites the order's
 * cached photo list. On failure it only shows a toast.
 */
package com.alneza.detect.ui.detect.autodtect

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.alneza.detect.DetectApp
import com.alneza.detect.data.dataclass.RecordPhoto

class PhotoUploadCallback(private val activity: RecordPhotoActivity,private val position:Int) :
    OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        (activity.mAdapter.data[position] as RecordPhoto).photoUrl=request?.objectKey
        // The row refresh is posted to the UI thread because this callback may run on a worker
        // thread.
        activity.runOnUiThread { activity.mAdapter.notifyItemChanged(position)}
        // Items whose position is -1 are left out of the cached JSON.
        val toJson = Gson().toJson(activity.mAdapter.data.filter { it.position!=-1 })
        DetectApp.mmkv?.encode("detect_record_photo_${activity.detectOrderId}",toJson)
    }

    override fun onFailure(
        request: PutObjectRequest?,
        clientException: ClientException?,
        serviceException: ServiceException?
    ) {
        ToastUtils.showShort("失败了")
    }

}
