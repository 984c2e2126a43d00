/*
 * Checks the activity's collected field values, may check the VIN through the service, then sends
 * every field and up to three photo URLs as one save request on the IO dispatcher. The caller's
 * BooleanRef is only ever set to false here, so it must start true and shows the outcome after
 * return. The loading dialog shows when collection starts and hides on completion. Only an emitted
 * save result finishes the activity with RESULT_OK.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.data.dataclass.BasePhotoResponse
import com.alneza.detect.data.dataclass.request.BaseInfoCustomFieldListRequest
import com.alneza.detect.data.dataclass.request.BaseInfoCustomRequest
import com.alneza.detect.util.handleCatch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun BasicInfoCustomActivity.saveInfoTask(
    isDataComplete: Ref.BooleanRef
){
    flow {
        mSaveInfoMap.forEach {
            // A field counts as required only when its mSaveInfoIsMustMap entry is true; a missing
            // entry means optional.
            if (mSaveInfoIsMustMap[it.key] == true && it.value.isEmpty()) {
                isDataComplete.element = false
            }
        }
        if (!isDataComplete.element) {
            ToastUtils.showShort("请检查是否已经完整填写必填项!")
            //先隐藏加载动画
            hideLoadingDialog()
            // Returning without emit completes the flow empty, so collectLatest never runs and the
            // screen stays open.
            return@flow
        }
        // Blacklist types 0 and 2 skip the VIN order check
        if (mVINBlacklistType != 0 && mVINBlacklistType != 2) {
            val edVINValue = try {
                mSaveInfoMap["vin"] ?: ""
            } catch (ex: Exception) {
                ""
            }
            // A null or empty message lets saving go on; any other text is shown in the tip dialog
            // and stops the save.
            val message = mBaseInfoService.checkVIN(edVINValue) ?: ""
            if (message.isNotEmpty()) {
                showVINOrderTipDialog(
                    message,
                    true
                )
                return@flow
            }
        }
        // With a null detectOrderId nothing is emitted, so no request is sent.
        detectOrderId?.let { order ->
            val mBaseInfoCustomListRequest = mutableListOf<BaseInfoCustomFieldListRequest>()
            mSaveInfoMap.forEach {
                mBaseInfoCustomListRequest.add(
                    BaseInfoCustomFieldListRequest(
                        it.key,
                        it.value
                    )
                )
            }
            // A photo slot that is missing, not a BasePhotoResponse or has a null photoUrl is sent
            // as an empty string; e.g. a two-item list sends an empty third URL.
            val request = BaseInfoCustomRequest(
                order,
                try {
                    (photoList[0] as BasePhotoResponse).photoUrl ?: ""
                } catch (ex: Exception) {
                    ""
                },
                try {
                    (photoList[1] as BasePhotoResponse).photoUrl ?: ""
                } catch (ex: Exception) {
                    ""
                },
                try {
                    (photoList[2] as BasePhotoResponse).photoUrl ?: ""
                } catch (ex: Exception) {
                    ""
                },
                mBaseInfoCustomListRequest
            )
            val result = mBaseInfoService.saveBaseInfoCustom(request)
            emit(result)
        }
    }
        .flowOn(Dispatchers.IO)
        .handleCatch { }
        .onStart { showLoadingDialog() }
        .onCompletion { hideLoadingDialog() }
        .collectLatest {
            // The result's content is not read: any emitted result returns "baseInfo" under "data"
            // and closes the activity.
            Intent().apply {
                putExtra("data", "baseInfo")
                setResult(Activity.RESULT_OK, this)
                finish()
            }
        }
}
