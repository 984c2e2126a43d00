/*
 * Lets the user pick a body or interior colour from ChooseColorDialog and stores the chosen name
 * in the activity's mSaveInfoMap under the field code. Body colour is always saved directly. For
 * interior colour, the 其他 choice switches the field to free typing instead of saving a name.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.view.View
import android.widget.EditText
import com.alneza.detect.data.dataclass.BasicInfo3ListResponse
import com.alneza.detect.ui.detect.autoinfo.dialog.ChooseColorDialog
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.clearValue
import com.alneza.detect.util.convertEtValue

/**
 * 车身/内饰颜色
 */
class CarColorClickListener(
    private val etCarColor: EditText,
    private val activity: BasicInfoCustomActivity,
    private val response: BasicInfo3ListResponse,
    private val isInner: Boolean
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (FastClickUtil.isFastDoubleClick()) return
        ChooseColorDialog(object : (String) -> Unit {
            override fun invoke(colorName: String) {
                if (isInner) { // 内饰颜色
                    // Choosing 其他 saves nothing here. The field is cleared, made focusable, and
                    // hooked to the activity's listenerInput for this field code before the soft
                    // keyboard is shown.
                    if (colorName == "其他") {
                        with(etCarColor) {
                            clearValue()
                            hint = "请填写"
                            isFocusable = true
                            isFocusableInTouchMode = true
                            requestFocus()
                            activity.run { etCarColor.listenerInput(response.fieldCode) }
                            activity.showSoftKeyboard(etCarColor)
                        }
                    } else {
                        // Restores the 请选择 hint in case an earlier 其他 choice had changed it to
                        // 请填写.
                        etCarColor.hint = "请选择"
                        etCarColor.convertEtValue(colorName)
                        activity.mSaveInfoMap[response.fieldCode] = colorName
                    }
                } else { // 车身颜色
                    etCarColor.convertEtValue(colorName)
                    activity.mSaveInfoMap[response.fieldCode] = colorName
                }
            }
        }).showDialog(activity)
    }
}
