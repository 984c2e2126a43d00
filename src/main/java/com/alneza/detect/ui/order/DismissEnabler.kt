/*
 * Re-enables the given TextView each time the popup it listens to is dismissed.
 */
package com.alneza.detect.ui.order

import android.widget.PopupWindow
import android.widget.TextView

internal class DismissEnabler(private val textView: TextView) : PopupWindow.OnDismissListener {
	override fun onDismiss() {
		textView.isEnabled = true
	}
}
