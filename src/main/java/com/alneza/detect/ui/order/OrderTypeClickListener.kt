/*
 * Handles clicks by asking the activity to show its order-type popup for the rbOrderType view.
 */
package com.alneza.detect.ui.order

import android.view.View

import com.alneza.detect.databinding.ActivityOrderSearch2Binding
import com.alneza.detect.util.FastClickUtil

class OrderTypeClickListener(
    private val binding: ActivityOrderSearch2Binding,
    private val activity: OrderSearch2Activity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Skips the click when FastClickUtil reports a rapid repeat.
        if (FastClickUtil.isFastDoubleClick()) return
        activity.showOrderTypePopup(binding.rbOrderType)
    }
}
