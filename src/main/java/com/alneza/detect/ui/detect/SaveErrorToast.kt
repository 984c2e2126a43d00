/*
 * Shows the throwable's message as a short toast through ToastUtils.
 */
package com.alneza.detect.ui.detect

import com.blankj.utilcode.util.ToastUtils

internal class SaveErrorToast {

    suspend fun handle(e: Throwable) {
        ToastUtils.showShort(e.message)
    }
}
