/*
 * Reads and writes the activity's mOrderStatusPopup field directly, so changes made through any
 * accessor of that field are shared.
 */
package com.alneza.detect.ui.order

import com.alneza.detect.widget.OrderSearchFilterConditionPopup

internal class OrderStatusPopupAccessor2(private val activity: OrderSearch2Activity) {
    var popup: OrderSearchFilterConditionPopup?
        get() = activity.mOrderStatusPopup
        set(value) {
            activity.mOrderStatusPopup = value
        }
}
