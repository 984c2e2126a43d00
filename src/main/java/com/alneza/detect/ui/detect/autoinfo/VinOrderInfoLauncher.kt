/*
 * Checks whether an order already exists for a VIN and, if one does, asks the user whether to
 * order again. Invoking it launches a coroutine that fetches the VIN order info through the
 * activity's service on the IO dispatcher. Start, error and completion hooks wrap that request. A
 * tip dialog quoting the order time and VIN appears only when the response carries a VIN.
 */
package com.alneza.detect.ui.detect.autoinfo

import androidx.lifecycle.lifecycleScope
import com.alneza.detect.util.handleCatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class VinOrderInfoLauncher(
    private val activity: BasicInfoCustomActivity,
    private val vinCode: String
) {

    operator fun invoke() {
        // Because this runs in the lifecycle scope, the request is cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            // fun <T> Flow<T>.onStart(block: suspend FlowCollector<T>.() -> Unit): Flow<T>
            // onStart 允许在 Flow 开始收集之前允许发射额外的值。
            // fun <T> Flow<T>.onCompletion(action: suspend FlowCollector<T>.(cause: Throwable?) -> Unit): Flow<T>
            // onCompletion 操作符在上游 Flow 完成时调用。它的 lambda 表达式有一个可空的
            // Throwable 参数，用于确定集合是正常还是异常完成。
            val vinOrderFlow = flow {
                emit(activity.mBaseInfoService.getVINOrderInfo(vinCode).body())
            }
                .flowOn(Dispatchers.IO)
                .onStart { vinOrderNoop2(this) }
                .handleCatch { vinOrderErrorNoop(this, it) }
                .onCompletion { vinOrderNoop3() }
            vinOrderFlow.collectLatest {
                // A null body or a null vin means no existing order, so no dialog is shown.
                if (it != null && it.vin != null) {
                    activity.showVINOrderTipDialog("您于 ${it.createTime} 下单 ${it.vin} 的车,确定是否继续下单?")
                }
            }
        }
    }
}
