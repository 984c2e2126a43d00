/*
 * Builds the module list flow's onCompletion handler, which hides the activity's loading dialog
 * however the flow ends; the cause is ignored.
 */
package com.alneza.detect.ui.detect

import com.alneza.detect.data.dataclass.DetectModuleResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 模块列表 Flow 完成时隐藏加载弹窗。
 */
private fun CustomDetectModuleActivity.hideLoadingOnComplete(cause: Throwable?) {
    hideLoadingDialog()
}

internal fun ModuleListCompletion(
    activity: CustomDetectModuleActivity
): suspend FlowCollector<DetectModuleResponse>.(Throwable?) -> Unit = { activity.hideLoadingOnComplete(it) }
