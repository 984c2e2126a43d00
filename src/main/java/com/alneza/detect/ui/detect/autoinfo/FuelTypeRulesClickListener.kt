/*
 * Dismisses the held AlertDialog whenever any of its buttons is pressed, whichever one it is.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class FuelTypeRulesClickListener(
    private val dialog: AlertDialog
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
            dialog.dismiss()
    }
}
