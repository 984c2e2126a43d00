/*
 * Opens the activity's date dialog for a year-month field and writes the picked value back into
 * shared activity state. The result callback updates both the activity's last-chosen year-month
 * and the save map entry for this field. For optional fields, it then sets the trailing icon to
 * match whether the input now has text.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.BasicInfo3ListResponse
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.getValue
import java.text.SimpleDateFormat

internal class ConvertSelectYearMonthClickListener(
    private val editText: EditText,
    private val ivClear: ImageView,
    private val activity: BasicInfoCustomActivity,
    private val response: BasicInfo3ListResponse,
    private val title: String,
    private val showFutureDate: Boolean,
    private val simpleDateFormat: SimpleDateFormat?,
    private val simpleDateType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (FastClickUtil.isFastDoubleClick()) return
        // The current mFactoryYeaAndMonth is passed in, and the callback replaces it, so the next
        // dialog opens with the most recent choice.
        activity.showSelectDateDialog(
            title,
            showFutureDate,
            editText,
            activity.mFactoryYeaAndMonth,
            simpleDateFormat,
            simpleDateType
        ) { validateBirthday, formatFactoryYeaAndMonth ->
            activity.mFactoryYeaAndMonth = formatFactoryYeaAndMonth
            // The first callback value, not the formatted one, is what gets saved under the field
            // code.
            activity.mSaveInfoMap[response.fieldCode] = validateBirthday
            // Only fields whose isMust is not 1 toggle the icon. For example, a non-empty result
            // on an optional field shows the close icon, which the clear listener then handles.
            if (response.isMust != 1) {
                val isHasValue = editText.getValue().isNotEmpty()
                if (isHasValue) ivClear.setImageResource(R.mipmap.ic_close) else
                    ivClear.setImageResource(R.mipmap.ic_gray_arrow_right)
            }
        }
    }
}
