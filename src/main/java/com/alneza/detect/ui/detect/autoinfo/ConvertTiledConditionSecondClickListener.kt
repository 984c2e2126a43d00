/*
 * Handles a tap on the second of two side-by-side options. It passes both labels to resetOption in
 * the reverse order from the first listener, then saves the second dictionary entry's code.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.view.View
import android.widget.TextView
import com.alneza.detect.data.dataclass.BasicInfo3DictDataResponse
import com.alneza.detect.data.dataclass.BasicInfo3ListResponse
import com.alneza.detect.util.FastClickUtil

internal class ConvertTiledConditionSecondClickListener(
    private val list: List<BasicInfo3DictDataResponse>,
    private val tvLeft: TextView,
    private val tvRight: TextView,
    private val activity: BasicInfoCustomActivity,
    private val response: BasicInfo3ListResponse
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (FastClickUtil.isFastDoubleClick()) return
        activity.resetOption(tvLeft, tvRight)
        // The list needs at least two entries, or index 1 throws.
        activity.mSaveInfoMap[response.fieldCode] = list[1].code
    }
}
