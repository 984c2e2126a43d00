package com.alneza.detect.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import com.tencent.smtt.sdk.WebView

/**
 * The Tencent X5 web view with the settings the app's pages need: JavaScript (for the "guanghui"
 * bridge), DOM storage and pages fitted to the screen width.
 */
class X5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    init {
        @SuppressLint("SetJavaScriptEnabled")
        settings.run {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }
    }
}
