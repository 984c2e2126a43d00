/*
 * Clears the given EditText when tapped, ignoring taps that FastClickUtil reports as a fast double
 * click.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.view.View
import android.widget.EditText
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.clearValue

class ClearInputClickListener(private val etInput: EditText) : View.OnClickListener {
    override fun onClick(v: View) {
        if (FastClickUtil.isFastDoubleClick()) return
        etInput.clearValue()
    }
}
