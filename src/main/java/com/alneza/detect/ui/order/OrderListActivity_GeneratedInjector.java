package com.alneza.detect.ui.order;

/**
 * The implementing component fills every injected field of the given OrderListActivity.
 */
public interface OrderListActivity_GeneratedInjector {
  void injectOrderListActivity(OrderListActivity orderListActivity);
}
