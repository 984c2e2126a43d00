/*
 * Screens extend this class to share one loading dialog, keyboard hiding and the jump to login.
 * The dialog is made on the first show and kept afterwards. Hiding only dismisses it, so later
 * shows reuse the same object. onDestroy dismisses it before the activity's window goes away.
 */
package com.alneza.detect.base

import android.app.Dialog
import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ActivityUtils
import com.alneza.detect.ui.main.LoginActivity

/**
 * Base of every screen: the loading dialog, the soft keyboard and the way back to login.
 */
open class BaseActivity : AppCompatActivity() {

    private var mLoadingDialog: Dialog? = null

    /**
     * true shows the loading dialog, false closes it.
     */
    fun showLoadingDialog(show: Boolean = true) {
        if (!show) {
            hideLoadingDialog()
            return
        }
        // A finishing activity gets no dialog, since its window may already be leaving.
        if (isFinishing) return
        // This is built once. It cannot be cancelled by back or an outside tap, and its
        // transparent background leaves only the spinner visible.
        val dialog = mLoadingDialog ?: Dialog(this).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
        mLoadingDialog = dialog
        if (!dialog.isShowing) dialog.show()
    }

    fun hideLoadingDialog() {
        mLoadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    open fun hideKeyboard(token: IBinder) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Starts login and finishes only this activity; the other activities on the back stack stay.
     */
    open fun toLogin() {
        ActivityUtils.startActivity(LoginActivity::class.java)
        finish()
    }

    override fun onDestroy() {
        hideLoadingDialog()
        super.onDestroy()
    }
}
