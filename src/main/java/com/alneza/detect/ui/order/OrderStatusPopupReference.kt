/*
 * Gives module code a bound property reference to the activity's mOrderStatusPopup.
 */
package com.alneza.detect.ui.order

internal val OrderSearch2Activity.mOrderStatusPopupRef get() = this::mOrderStatusPopup
