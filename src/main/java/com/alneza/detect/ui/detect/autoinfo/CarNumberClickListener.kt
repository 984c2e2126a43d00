/*
 * On each tap that passes the fast-click check, opens the activity's number plate dialog for the
 * tapped view. It then attaches the activity's listenerInput to the input under this field's code.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.view.View
import android.widget.EditText
import com.alneza.detect.data.dataclass.BasicInfo3ListResponse
import com.alneza.detect.util.FastClickUtil

class CarNumberClickListener(
    private val etInput: EditText,
    private val activity: BasicInfoCustomActivity,
    private val response: BasicInfo3ListResponse
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (FastClickUtil.isFastDoubleClick()) return
        activity.showNumberPlateDialog(v)
        activity.run { etInput.listenerInput(response.fieldCode) }
    }
}
