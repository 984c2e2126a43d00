/*
 * Gives a fresh mutable list holding only "synthesisRemark" on each call.
 */
package com.alneza.detect.ui.detect

/**
 * 默认的模块检测列表。
 */
internal object ModuleDetectListProvider : () -> MutableList<String> {
    override fun invoke(): MutableList<String> {
        return mutableListOf(
            "synthesisRemark"
        )
    }
}
