/*
 * Logs the integer the X5 SDK passes for download progress, download completion and install
 * completion; these events drive nothing else.
 */
package com.alneza.detect.ui.main

import com.tencent.smtt.sdk.TbsListener

import timber.log.Timber

class SplashTbsListener : TbsListener {

    override fun onDownloadFinish(i: Int) {
        Timber.d("onDownloadFinish -->下载X5内核完成：$i")
    }

    override fun onInstallFinish(i: Int) {
        Timber.d("onInstallFinish -->安装X5内核进度：$i")
    }

    override fun onDownloadProgress(i: Int) {
        Timber.d("onDownloadProgress -->下载X5内核进度：$i")
    }

}
