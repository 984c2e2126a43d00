/*
 * Emits a single OrderListResponse fetched from the activity's order service, combining the filter
 * fields of the entity with live activity state.
 */
package com.alneza.detect.ui.order

import com.alneza.detect.data.dataclass.OrderListResponse
import com.alneza.detect.data.dataclass.OrderSearch2Entity
import com.alneza.detect.util.getValue
import kotlinx.coroutines.flow.FlowCollector

/**
 * Produces a flow emission for the search request.
 */
internal suspend fun FlowCollector<OrderListResponse>.produceSearch(
    activity: OrderSearch2Activity,
    bean: OrderSearch2Entity
) {
    // The key and page number are read from the activity when the request runs, not from bean, so
    // they reflect its current state.
    emit(
        activity.mOrderService.searchOrder(
            allotTime = bean.allotTime,
            createOrderTime = bean.createOrderTime,
            key = activity.mEtSearch.getValue(),
            orderStatus = bean.orderStatus,
            orderType = bean.orderType,
            pageNum = activity.mPageIndex,
            reportCreateTime = bean.reportCreateTime,
            startDetectTime = bean.startDetectTime
        )
    )
}
