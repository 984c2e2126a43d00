/*
 * Clears an optional year-month field when its clear icon is tapped. It empties the text, stores
 * an empty value for the field's code in the activity's shared save map, and turns the icon back
 * into the selector arrow.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.BasicInfo3ListResponse
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.clearValue
import java.text.SimpleDateFormat

internal class ConvertSelectYearMonthClearListener(
    private val ivClear: ImageView,
    private val etInput: EditText,
    private val activity: BasicInfoCustomActivity,
    private val response: BasicInfo3ListResponse,
    private val title: String,
    private val showFutureDate: Boolean,
    private val simpleDateFormat: SimpleDateFormat?,
    private val simpleDateType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (FastClickUtil.isFastDoubleClick()) return
        etInput.clearValue()
        // An empty string is stored rather than removing the key, so the field code stays in the
        // save map with no value.
        activity.mSaveInfoMap[response.fieldCode] = ""
        ivClear.setImageResource(R.mipmap.ic_gray_arrow_right)
    }
}
