/*
 * Shows the loading dialog when collection of the save flow begins.
 */
package com.alneza.detect.ui.detect.autodtect

fun showSaveLoading(activity: ComponentDetectActivity) {
    activity.showLoadingDialog(true)
}
