/*
 * Forwards a nullable popup property to the activity's mOrderStatusPopup field, keeping no copy,
 * so assigning null clears it.
 */
package com.alneza.detect.ui.order

import com.alneza.detect.widget.OrderSearchFilterConditionPopup

internal class OrderStatusPopupAccessor3(private val activity: OrderSearch2Activity) {
    var popup: OrderSearchFilterConditionPopup?
        get() = activity.mOrderStatusPopup
        set(value) {
            activity.mOrderStatusPopup = value
        }
}
