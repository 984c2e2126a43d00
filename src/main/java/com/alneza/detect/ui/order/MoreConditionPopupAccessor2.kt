/*
 * Reads and writes the activity's mMoreConditionPopup field directly, so changes made through any
 * accessor of that field are shared.
 */
package com.alneza.detect.ui.order

import com.alneza.detect.widget.OrderSearchFilterConditionPopup

internal class MoreConditionPopupAccessor2(private val activity: OrderSearch2Activity) {
    var popup: OrderSearchFilterConditionPopup?
        get() = activity.mMoreConditionPopup
        set(value) {
            activity.mMoreConditionPopup = value
        }
}
