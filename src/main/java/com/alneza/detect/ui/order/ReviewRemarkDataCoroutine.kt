/*
 * Fetches one detect order's review remark on the IO dispatcher with a loading dialog around the
 * request. It then stores the result as JSON in the activity's reject-remark MMKV under
 * "reject_remark" plus the order ID and opens CustomDetectModuleActivity.
 */
package com.alneza.detect.ui.order

import com.blankj.utilcode.util.GsonUtils
import com.alneza.detect.ui.detect.CustomDetectModuleActivity
import com.alneza.detect.util.handleCatch
import com.alneza.detect.util.startActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class ReviewRemarkDataCoroutine(
    private val activity: OrderSearch2Activity,
    private val detectOrderId: String,
) {
    suspend fun run() {
        flow {
            val res = activity.mDetectService.getReviewRemark(detectOrderId)
            emit(res)
        }.flowOn(Dispatchers.IO)
            .handleCatch { }.onStart {
                activity.showLoadingDialog()
            }.onCompletion {
                activity.hideLoadingDialog()
            }.collectLatest { data ->
                // Cache the remark so the detect module screen can show it
                activity.mRejectRemarkMMKV?.encode(
                    "reject_remark" + detectOrderId,
                    GsonUtils.toJson(data)
                )
                activity.startActivity(CustomDetectModuleActivity::class.java)
            }
    }
}
