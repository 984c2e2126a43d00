/*
 * Suspend function taking a response collector and an optional throwable; its empty body emits
 * nothing.
 */
package com.alneza.detect.ui.detect.autoinfo

import com.alneza.detect.data.dataclass.VINOrderInfoResponse

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun vinOrderErrorNoop(collector: FlowCollector<VINOrderInfoResponse>, throwable: Throwable?) {
}
