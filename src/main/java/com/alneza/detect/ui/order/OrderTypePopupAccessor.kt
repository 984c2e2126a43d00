/*
 * Forwards a nullable popup property to the activity's mOrderTypePopup field, so assigning null
 * here clears that field too.
 */
package com.alneza.detect.ui.order

import com.alneza.detect.widget.OrderSearchFilterConditionPopup

internal class OrderTypePopupAccessor(private val activity: OrderSearch2Activity) {
    var popup: OrderSearchFilterConditionPopup?
        get() = activity.mOrderTypePopup
        set(value) {
            activity.mOrderTypePopup = value
        }
}
