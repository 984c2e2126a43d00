/*
 * Fetches detect history for a VIN, then shows the resubmit tip dialog or submits directly.
 */
package com.alneza.detect.ui.detect

import com.alneza.detect.util.handleCatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 加载报告历史并根据结果展示下一步。
 */
internal suspend fun CustomDetectModuleActivity.loadReportHistory(vin: String) {
    flow { emit(detectService.getDetectHistory(vin)) }
        .flowOn(Dispatchers.IO)
        .handleCatch { }
        .onStart { showLoadingDialog() }
        .onCompletion { hideLoadingDialog() }
        .collectLatest { response ->
            if (response.count > 0 || !response.list.isNullOrEmpty()) {
                showSummitReportTipDialog(response)
            } else {
                submitReport()
            }
        }
}
