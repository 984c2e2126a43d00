/*
 * Builds the catch handler for the module list flow, which shows the error's message as a short
 * toast; the collector receiver goes unused.
 */
package com.alneza.detect.ui.detect

import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.data.dataclass.DetectModuleResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 模块列表加载失败时弹出提示。
 */
private fun FlowCollector<DetectModuleResponse>.showModuleListError(error: Throwable) {
    ToastUtils.showShort(error.message)
}

internal fun ModuleListError(): suspend FlowCollector<DetectModuleResponse>.(Throwable) -> Unit =
    { showModuleListError(it) }
