/*
 * Dismisses the loading dialog when the save flow completes, whether it succeeded or failed.
 */
package com.alneza.detect.ui.detect.autodtect

fun hideSaveLoading(activity: ComponentDetectActivity) {
    activity.hideLoadingDialog()
}
