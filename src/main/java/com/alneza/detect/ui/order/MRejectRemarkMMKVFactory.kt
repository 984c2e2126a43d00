/*
 * Returns the MMKV instance with ID reject_remark, typed as nullable.
 */
package com.alneza.detect.ui.order

import com.tencent.mmkv.MMKV

internal object MRejectRemarkMMKVFactory : () -> MMKV? {
    override fun invoke(): MMKV? = MMKV.mmkvWithID("reject_remark")
}
