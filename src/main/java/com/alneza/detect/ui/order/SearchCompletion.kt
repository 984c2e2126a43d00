package com.alneza.detect.ui.order

/**
 * Cleans up loading state after the search completes.
 */
internal fun OrderSearch2Activity.searchCompletion() {
    // Runs on success, error or cancellation, so the dialog always hides.
    hideLoadingDialog()
}
