/*
 * Click listener that only runs the fast-click check and otherwise does nothing.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.view.View
import com.alneza.detect.util.FastClickUtil

object EmptyFastClickListener: View.OnClickListener {
    override fun onClick(
        view: View
    ) {
        if (FastClickUtil.isFastDoubleClick()) return
    }
}
