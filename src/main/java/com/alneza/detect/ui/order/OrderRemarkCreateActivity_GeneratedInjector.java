package com.alneza.detect.ui.order;

/**
 * The implementing component fills every injected field of the given OrderRemarkCreateActivity.
 */
public interface OrderRemarkCreateActivity_GeneratedInjector {
  void injectOrderRemarkCreateActivity(OrderRemarkCreateActivity orderRemarkCreateActivity);
}
