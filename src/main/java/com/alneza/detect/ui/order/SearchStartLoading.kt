package com.alneza.detect.ui.order

/**
 * Shows the loading indicator before the search request starts.
 */
internal fun OrderSearch2Activity.searchStartLoading() {
    // Runs before the request; searchCompletion hides this dialog on every outcome.
    showLoadingDialog()
}
