/*
 * Handles the report button by passing the VIN read from tvVin to the activity's
 * getReportHistoryData.
 */
package com.alneza.detect.ui.detect

import android.view.View
import com.alneza.detect.databinding.ActivityCustomDetectModuleBinding
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.getValue

/**
 * “上报”按钮先检查历史报告再决定是否重新提交。
 */
private class ReportButtonClickListener(
    private val binding: ActivityCustomDetectModuleBinding,
    private val activity: CustomDetectModuleActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Fast repeated taps flagged by FastClickUtil return before any request.
        if (FastClickUtil.isFastDoubleClick()) return
        activity.getReportHistoryData(binding.tvVin.getValue())
    }
}
