/*
 * Builds the module list flow's onStart handler, which does nothing beyond calling an empty
 * function.
 */
package com.alneza.detect.ui.detect

import com.alneza.detect.data.dataclass.DetectModuleResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 无副作用的 collectLatest 处理。
 */
private suspend fun noOpAction(value: Any?) {
}

internal fun ModuleListStart(): suspend FlowCollector<DetectModuleResponse>.() -> Unit = { noOpAction(null) }
