/*
 * Forwards a nullable popup property to the activity's mOrderStatusPopup field, so assigning null
 * here clears that field too.
 */
package com.alneza.detect.ui.order

import com.alneza.detect.widget.OrderSearchFilterConditionPopup

internal class OrderStatusPopupAccessor(private val activity: OrderSearch2Activity) {
    var popup: OrderSearchFilterConditionPopup?
        get() = activity.mOrderStatusPopup
        set(value) {
            activity.mOrderStatusPopup = value
        }
}
