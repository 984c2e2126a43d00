package com.alneza.detect.ui.detect

/**
 * 模块列表 Flow 完成时隐藏加载弹窗。
 */
private fun CustomDetectModuleActivity.hideLoadingOnComplete(cause: Throwable?) {
    // Ignores cause, so success and failure both hide the dialog.
    hideLoadingDialog()
}
