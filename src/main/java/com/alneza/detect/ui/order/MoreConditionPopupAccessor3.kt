/*
 * Forwards a nullable popup property to the activity's mMoreConditionPopup field, keeping no copy,
 * so assigning null clears it.
 */
package com.alneza.detect.ui.order

import com.alneza.detect.widget.OrderSearchFilterConditionPopup

internal class MoreConditionPopupAccessor3(private val activity: OrderSearch2Activity) {
    var popup: OrderSearchFilterConditionPopup?
        get() = activity.mMoreConditionPopup
        set(value) {
            activity.mMoreConditionPopup = value
        }
}
