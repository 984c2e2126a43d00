/*
 * Switches the displacement unit to L. The activity restyles the two unit labels, mIsSelectT is
 * cleared, and the field is saved again as the typed number followed by the unit letter.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alneza.detect.data.dataclass.BasicInfo3ListResponse
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.getValue

class DisplacementLClickListener(
    private val tvDisplacementT: TextView,
    private val tvDisplacementL: TextView,
    private val etDisplacementValue: EditText,
    private val activity: BasicInfoCustomActivity,
    private val response: BasicInfo3ListResponse
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (FastClickUtil.isFastDoubleClick()) return
        activity.resetOption(tvDisplacementT, tvDisplacementL)
        activity.mIsSelectT = false
        // mIsSelectT was just set to false, so the suffix is always L. For input 1.5 the saved
        // value is 1.5L.
        activity.mSaveInfoMap[response.fieldCode] = "${etDisplacementValue.getValue()}${if (activity.mIsSelectT) "T" else "L"}"
    }
}
