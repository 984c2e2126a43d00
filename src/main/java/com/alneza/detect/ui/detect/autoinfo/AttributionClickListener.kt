/*
 * Handles taps on a field by opening the activity's attribution dialog with this field's input,
 * field code and saved value.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.view.View
import android.widget.EditText
import com.alneza.detect.data.dataclass.BasicInfo3ListResponse
import com.alneza.detect.util.FastClickUtil

class AttributionClickListener(
    private val etInput: EditText,
    private val activity: BasicInfoCustomActivity,
    private val response: BasicInfo3ListResponse
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (FastClickUtil.isFastDoubleClick()) return
        // A field with no entry in mSaveInfoMap yet is passed as an empty string.
        activity.showAttributionDialog(
            etInput,
            activity.mSaveInfoMap[response.fieldCode] ?: "",
            response.fieldCode
        )
    }
}
