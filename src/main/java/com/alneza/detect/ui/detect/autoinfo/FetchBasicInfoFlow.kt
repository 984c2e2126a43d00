/*
 * Fetches base info for the activity's current detect order and emits the one response to the
 * collector.
 */
package com.alneza.detect.ui.detect.autoinfo

import com.alneza.detect.data.dataclass.BasicInfo3Response

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun BasicInfoCustomActivity.fetchBasicInfo(
    emitter: FlowCollector<BasicInfo3Response>
){
    // With a null order id it returns without emitting, so the flow completes empty.
    val orderId = detectOrderId ?: return
    emitter.emit(mBaseInfoService.getBaseInfoCustom(orderId))
}
