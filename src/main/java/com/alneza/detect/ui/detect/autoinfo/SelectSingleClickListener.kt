/*
 * Builds an ordered code-to-name map from the field's dictionary list and hands it to the
 * activity's bottom select dialog. The dialog's result is saved by SelectSingleCallback.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.text.TextUtils
import android.view.View
import com.alneza.detect.data.dataclass.BasicInfo3ListResponse
import com.alneza.detect.util.FastClickUtil
import java.util.LinkedHashMap

class SelectSingleClickListener(
    val activity: BasicInfoCustomActivity,
    val response: BasicInfo3ListResponse
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A tap does nothing when fuelType has already been saved or when dictList is null.
        if (FastClickUtil.isFastDoubleClick()) return
        // 燃料类型不能重复选择
        if (TextUtils.equals(response.fieldCode, "fuelType") && activity.mIsSavedFuelType) return
        // 字典列表
        response.dictList?.let {
            // 数组转map
            val linkedMap = LinkedHashMap<String, String>()
            // A duplicate code keeps its first position but takes the last name, because
            // re-inserting a key in a LinkedHashMap does not change its order.
            it.forEach { dict ->
                // Java的LinkedHashMap 有序，HashMap无序
                linkedMap[dict.code] = dict.name
            }
            activity.showCommonBottomSelectDialog(
                v,
                response.fieldName ?: "",
                linkedMap,
                SelectSingleCallback(this, v)
            )
        }
    }
}
