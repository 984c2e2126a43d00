package com.alneza.detect.ui.detect.autodtect

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity

/**
 * Scanned documents of the filing photos (owner id, driver licence, register, transit permit).
 * The remove calls ask for confirmation, then run onRemoved (the caller reloads the photo list).
 */
class ScanDrivingIdActivity : BaseActivity() {

    companion object {
        fun removeOwner(activity: Activity, onRemoved: () -> Unit) = confirm(activity, "身份证", onRemoved)
        fun removeDriver(activity: Activity, onRemoved: () -> Unit) = confirm(activity, "驾驶证", onRemoved)
        fun removeRegister(activity: Activity, onRemoved: () -> Unit) = confirm(activity, "登记证", onRemoved)
        fun removeTransit(activity: Activity, onRemoved: () -> Unit) = confirm(activity, "运输证", onRemoved)

        private fun confirm(activity: Activity, name: String, onRemoved: () -> Unit) {
            AlertDialog.Builder(activity)
                .setMessage("确定删除${name}照片")
                .setPositiveButton(R.string.sure) { dialog, _ ->
                    dialog.dismiss()
                    onRemoved()
                }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.cancel() }
                .show()
        }
    }
}
