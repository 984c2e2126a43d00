/*
 * Returns the MMKV key-value store whose ID is reject_remark.
 */
package com.alneza.detect.ui.detect.autoinfo

import com.tencent.mmkv.MMKV

object RejectRemarkMmkvFactory : () -> MMKV {
    override fun invoke(): MMKV {
        return MMKV.mmkvWithID("reject_remark")
    }
}
