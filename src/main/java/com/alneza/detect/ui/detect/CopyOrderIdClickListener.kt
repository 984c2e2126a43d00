/*
 * Copies the order number shown in tvOrderId to the clipboard and confirms with a short toast.
 */
package com.alneza.detect.ui.detect

import android.view.View
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.databinding.ActivityCustomDetectModuleBinding
import com.alneza.detect.util.FastClickUtil

/**
 * 复制订单号按钮点击监听。
 */
private class CopyOrderIdClickListener(
    private val binding: ActivityCustomDetectModuleBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A tap that FastClickUtil flags as a fast double click returns before anything is copied.
        if (FastClickUtil.isFastDoubleClick()) return
        ClipboardUtils.copyText(binding.tvOrderId.text.toString())
        ToastUtils.showShort("订单号已复制")
    }
}
