/*
 * Receives the year picker's result. The Date is kept in mSelectYearDate, which the next picker is
 * given, and the string is saved under the field code.
 */
package com.alneza.detect.ui.detect.autoinfo

import java.util.Date

class SelectYearCallback(private val listener: SelectYearClickListener) : (String, Date) -> Unit {
    override fun invoke(it: String, date: Date) {
        listener.activity.mSelectYearDate = date
        listener.activity.mSaveInfoMap[listener.response.fieldCode] = it
    }
}
