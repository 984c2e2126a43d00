/*
 * Opens the activity's year picker titled 选择年份. It passes the last picked date held in
 * mSelectYearDate and routes the result through SelectYearCallback.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.view.View
import com.alneza.detect.data.dataclass.BasicInfo3ListResponse
import com.alneza.detect.util.FastClickUtil

class SelectYearClickListener(
    val activity: BasicInfoCustomActivity,
    val response: BasicInfo3ListResponse
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (FastClickUtil.isFastDoubleClick()) return
        activity.showSelectDialog("选择年份", activity.mSelectYearDate, SelectYearCallback(this))
    }
}
