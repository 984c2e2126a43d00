/*
 * Copies the VIN shown in tvVin to the clipboard, then shows a short confirmation toast.
 */
package com.alneza.detect.ui.detect

import android.view.View
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.databinding.ActivityCustomDetectModuleBinding
import com.alneza.detect.util.FastClickUtil

/**
 * 复制 VIN 按钮点击监听。
 */
private class CopyVinClickListener(
    private val binding: ActivityCustomDetectModuleBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A tap that FastClickUtil flags as a fast double click returns before copying.
        if (FastClickUtil.isFastDoubleClick()) return
        ClipboardUtils.copyText(binding.tvVin.text.toString())
        ToastUtils.showShort("VIN已复制")
    }
}
