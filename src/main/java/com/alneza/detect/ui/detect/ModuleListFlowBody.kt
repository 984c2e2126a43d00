/*
 * Builds the module list flow body, which emits the activity's detectService.getModuleList result
 * for the detectId stored in the app-wide MMKV store.
 */
package com.alneza.detect.ui.detect

import com.alneza.detect.DetectApp
import com.alneza.detect.data.dataclass.DetectModuleResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 模块列表请求的 Flow 闭包，负责读取 detectId。
 */
private suspend fun FlowCollector<DetectModuleResponse>.emitModuleList(
    activity: CustomDetectModuleActivity
) {
    // If the MMKV instance or the stored detectId is null, the flow completes without emitting.
    when (val mmkv = DetectApp.Companion.mmkv) {
        null -> return
        else -> when (val detectId = mmkv.decodeString("detectId")) {
            null -> return
            else -> emit(activity.detectService.getModuleList(detectId))
        }
    }
}

internal fun ModuleListLoader(
    activity: CustomDetectModuleActivity
): suspend FlowCollector<DetectModuleResponse>.() -> Unit = { emitModuleList(activity) }
