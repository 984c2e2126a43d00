/*
 * Returns a new SelectFilterConditionAdapter on every invocation, exposed as a no-argument
 * function object.
 */
package com.alneza.detect.ui.order

import com.alneza.detect.ui.order.adapter.SelectFilterConditionAdapter

internal object MSelectFilterAdapterFactory : () -> SelectFilterConditionAdapter {
    override fun invoke(): SelectFilterConditionAdapter = SelectFilterConditionAdapter()
}
