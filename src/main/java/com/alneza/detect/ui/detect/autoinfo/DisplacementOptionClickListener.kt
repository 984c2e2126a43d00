/*
 * Opens the activity's displacement picker with two digit lists, 0 to 6 and 0 to 9. When the
 * picker invokes the callback, the input text plus the current unit letter is saved under the
 * field code.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.view.View
import android.widget.EditText
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.BasicInfo3ListResponse
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.getValue

class DisplacementOptionClickListener(
    private val etInput: EditText,
    private val activity: BasicInfoCustomActivity,
    private val response: BasicInfo3ListResponse
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (FastClickUtil.isFastDoubleClick()) return
        activity.showDisplacementSelectDialog(
            v,
            R.string.displacement,
            mutableListOf("0", "1", "2", "3", "4", "5", "6"),
            mutableListOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"),
            object : () -> Unit {
                override fun invoke() {
                    // The unit letter is read from mIsSelectT at callback time, so a T or L chosen
                    // earlier is kept. Input 2.0 with T selected saves 2.0T.
                    activity.mSaveInfoMap[response.fieldCode] = "${etInput.getValue()}${if (activity.mIsSelectT) "T" else "L"}"
                }
            })
    }
}
