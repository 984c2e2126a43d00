/*
 * Logs whether the X5 core loaded, where true means success; core-init completion is ignored.
 */
package com.alneza.detect.ui.main

import com.tencent.smtt.sdk.QbSdk

import timber.log.Timber

class SplashPreInitCallback : QbSdk.PreInitCallback {

    override fun onViewInitFinished(arg0: Boolean) {
        // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败
        Timber.d(" 内核加载 $arg0")
    }

    override fun onCoreInitFinished() {}

}
