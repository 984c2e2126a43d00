/*
 * When run, shows a tip dialog with the given message that only its confirm button can close.
 * Being a Runnable lets a caller post it to run later. Confirming while the blacklist flag is set
 * writes 2 into the activity's mVINBlacklistType.
 */
package com.alneza.detect.ui.detect.autoinfo

import androidx.appcompat.app.AlertDialog

import com.alneza.detect.R

class VinOrderTipRunnable(val activity: BasicInfoCustomActivity,
                          private val tipMsg: String,
                          private val isHaveBlacklist: Boolean) : Runnable {

    override fun run() {
        val dialog = AlertDialog.Builder(activity).create()
        dialog.setTitle(activity.getString(R.string.tip))
        dialog.setMessage(tipMsg)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.sure)) { _, _ ->
            if (isHaveBlacklist) activity.mVINBlacklistType = 2
            dialog.dismiss()
        }
        if (isHaveBlacklist) {
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
        }
        dialog.show()
    }

}
