/*
 * Builds a flow that caches every adapter item as JSON, then sends the order id, remark and photos
 * to saveFilingPhoto and emits the response.
 */
package com.alneza.detect.ui.detect.autodtect

import com.google.gson.Gson
import com.alneza.detect.DetectApp
import com.alneza.detect.data.dataclass.request.SaveRecordPhotoRequest
import com.alneza.detect.util.getValue
import kotlinx.coroutines.flow.flow

internal fun RecordPhotoActivity.saveFilingPhotoFlow() = flow{
    DetectApp.mmkv?.encode("detect_record_photo_${detectOrderId}",Gson().toJson(mAdapter.data))
    // With no order id the flow ends without emitting, so a collector's per-item block never runs
    // and the screen stays open.
    val id = detectOrderId?:return@flow
    val remark = editRemark.getValue()
    // Only photos that have a local file or an uploaded url are sent
    val list=mAdapter.data.filter {
        !it.localUrl.isNullOrEmpty()||!it.photoUrl.isNullOrEmpty()
    }
    emit(
        detectService.saveFilingPhoto(SaveRecordPhotoRequest(id,remark,list))
    )
}
