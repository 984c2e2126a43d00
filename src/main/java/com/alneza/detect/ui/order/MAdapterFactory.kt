/*
 * Returns a new OrderListAdapter on every call of this function.
 */
package com.alneza.detect.ui.order

import com.alneza.detect.ui.order.adapter.OrderListAdapter

internal object MAdapterFactory : () -> OrderListAdapter {
    override fun invoke(): OrderListAdapter = OrderListAdapter()
}
