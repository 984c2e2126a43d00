/*
 * Opens the MMKV store with ID "reject_remark" on every invocation.
 */
package com.alneza.detect.ui.detect

import com.tencent.mmkv.MMKV

/**
 * 驳回备注本地缓存。
 */
internal object RejectRemarkMmkvProvider : () -> MMKV {
    override fun invoke(): MMKV {
        return MMKV.mmkvWithID("reject_remark")
    }
}
