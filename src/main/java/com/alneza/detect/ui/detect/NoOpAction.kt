package com.alneza.detect.ui.detect

/**
 * 无副作用的 collectLatest 处理。
 */
private suspend fun noOpAction(value: Any?) {
}
