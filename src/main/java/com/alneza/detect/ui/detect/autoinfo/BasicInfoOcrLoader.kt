/*
 * Runs the OCR lookup on the IO dispatcher while a loading dialog shows. It then merges the
 * returned field values into the activity's saved and display maps and passes them to changeUI.
 */
package com.alneza.detect.ui.detect.autoinfo

import com.alneza.detect.data.dataclass.request.OCRBaseInfoCustomRequest
import com.alneza.detect.util.handleCatch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend fun BasicInfoCustomActivity.loadBasicInfoByOcr(request: OCRBaseInfoCustomRequest) {
    flow {
        // The flow's own collector is passed in, so fetchBasicInfoByOcr can emit the response
        // collected below.
        fetchBasicInfoByOcr(request, this)
    }
        .flowOn(Dispatchers.IO)
        .handleCatch {

        }.onStart {
            showLoadingDialog()
        }.onCompletion {
            hideLoadingDialog()
        }.collectLatest { resp ->
            val fieldList = resp.fieldList
            if (!fieldList.isNullOrEmpty()) {
                // Views are cleared only when fields came back; a null or empty list leaves the
                // layout and maps untouched.
                mBinding.llContent.removeAllViewsInLayout()
                fieldList.forEachIndexed { _, itemInfo ->
                    // Only fill in fields the user has not entered yet
                    if (mSaveInfoMap[itemInfo.fieldCode].isNullOrEmpty() && !itemInfo.fieldValue.isNullOrEmpty()) {
                        // For example, a saved "A" stays in place over an OCR "B", while a blank
                        // saved value takes "B".
                        mSaveInfoMap[itemInfo.fieldCode] = itemInfo.fieldValue
                        mBasicInfoMap[itemInfo.fieldCode] = itemInfo
                    }
                }
                changeUI(mBasicInfoMap, resp.recommendModelList)
            }
        }
}
