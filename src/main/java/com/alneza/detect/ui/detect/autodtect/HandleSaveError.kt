/*
 * Dismisses the loading dialog when the save flow fails, via handleCatch in saveDataFlow.
 */
package com.alneza.detect.ui.detect.autodtect

fun handleSaveError(activity: ComponentDetectActivity) {
    activity.hideLoadingDialog()
}
