/*
 * Re-enables the given TextView whenever the PopupWindow it is registered on is dismissed.
 */
package com.alneza.detect.ui.order

import android.widget.PopupWindow
import android.widget.TextView

internal class DismissEnableListener(private val textView: TextView) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        textView.isEnabled = true
    }
}
