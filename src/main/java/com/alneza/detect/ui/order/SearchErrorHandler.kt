package com.alneza.detect.ui.order

import com.blankj.utilcode.util.ToastUtils

/**
 * Handles search errors by surfacing a toast and marking load-more as failed.
 */
internal fun OrderSearch2Activity.searchErrorHandler(error: Throwable) {
    ToastUtils.showShort(error.message)
    // mPageIndex is not advanced here, so a load-more retry requests the same page.
    mAdapter.loadMoreModule.loadMoreFail()
}
