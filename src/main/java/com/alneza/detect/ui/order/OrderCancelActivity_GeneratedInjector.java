package com.alneza.detect.ui.order;

/**
 * The implementing component fills every injected field of the given OrderCancelActivity.
 */
public interface OrderCancelActivity_GeneratedInjector {
  void injectOrderCancelActivity(OrderCancelActivity orderCancelActivity);
}
