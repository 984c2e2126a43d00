/*
 * Suspend function taking a VINOrderInfoResponse collector; its empty body emits no value.
 */
package com.alneza.detect.ui.detect.autoinfo

import com.alneza.detect.data.dataclass.VINOrderInfoResponse

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun vinOrderNoop2(collector: FlowCollector<VINOrderInfoResponse>) {
}
