package com.alneza.detect.widget

import android.app.Dialog
import android.content.Context

import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

/**
 * A dialog with the given theme whose content is the given layout, set at once so its views can
 * be looked up right after construction.
 */
class BaseDialog(context: Context, @StyleRes themeResId: Int, @LayoutRes layoutResId: Int) :
    Dialog(context, themeResId) {

    init {
        setContentView(layoutResId)
    }
}
