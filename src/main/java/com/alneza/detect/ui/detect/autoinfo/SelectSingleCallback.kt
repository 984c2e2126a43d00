/*
 * Receives the option chosen in the single-select dialog and saves it in the activity's
 * mSaveInfoMap under the owning listener's field code.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.view.View

class SelectSingleCallback(
    private val listener: SelectSingleClickListener,
    private val view: View
) : (String) -> Unit {
    override fun invoke(it: String) {
        listener.activity.mSaveInfoMap[listener.response.fieldCode] = it
    }
}
