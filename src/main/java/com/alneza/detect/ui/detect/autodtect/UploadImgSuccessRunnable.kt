/*
 * Redraws the adapter row at the callback's position after that item's mediaUrl has been set.
 */
package com.alneza.detect.ui.detect.autodtect

class UploadImgSuccessRunnable(private val uploader: UploadImgCallback) : Runnable {
    override fun run() {
        uploader.activity.mAdapter.notifyItemChanged(uploader.position)
    }
}
