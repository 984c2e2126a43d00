/*
 * Forwards a nullable popup property to the activity's mMoreConditionPopup field, so assigning
 * null here clears that field too.
 */
package com.alneza.detect.ui.order

import com.alneza.detect.widget.OrderSearchFilterConditionPopup

internal class MoreConditionPopupAccessor(private val activity: OrderSearch2Activity) {
    var popup: OrderSearchFilterConditionPopup?
        get() = activity.mMoreConditionPopup
        set(value) {
            activity.mMoreConditionPopup = value
        }
}
