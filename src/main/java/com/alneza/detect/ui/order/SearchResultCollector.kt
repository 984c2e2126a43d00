package com.alneza.detect.ui.order

import com.alneza.detect.data.dataclass.OrderListResponse

/**
 * Applies the search results to the adapter and updates pagination state.
 */
internal fun OrderSearch2Activity.applySearchResults(response: OrderListResponse) {
    val orderRecordList = response.records

    // Null or empty records clear the list on the first page and end load-more.
    if (orderRecordList.isNullOrEmpty()) {
        if (mPageIndex == 1) {
            mAdapter.setNewInstance(mutableListOf())
        }
        mAdapter.loadMoreModule.loadMoreEnd()
        return
    }

    if (mPageIndex == 1) {
        mAdapter.setNewInstance(orderRecordList.toMutableList())
    } else {
        mAdapter.addData(orderRecordList)
    }

    // Fewer than 20 records ends paging; 20 or more advances the page.
    if (orderRecordList.count() >= 20) {
        mPageIndex++
        mAdapter.loadMoreModule.loadMoreComplete()
    } else {
        mAdapter.loadMoreModule.loadMoreEnd()
    }
}
