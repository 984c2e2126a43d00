/*
 * Sends the OCR request to the activity's base-info service and emits the single response it
 * returns into the given flow collector.
 */
package com.alneza.detect.ui.detect.autoinfo

import com.alneza.detect.data.dataclass.OCRBaseInfoCustomResponse
import com.alneza.detect.data.dataclass.request.OCRBaseInfoCustomRequest

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun BasicInfoCustomActivity.fetchBasicInfoByOcr(
    request: OCRBaseInfoCustomRequest,
    emitter: FlowCollector<OCRBaseInfoCustomResponse>
){
    emitter.emit(mBaseInfoService.orcBaseInfoCustom(request))
}
