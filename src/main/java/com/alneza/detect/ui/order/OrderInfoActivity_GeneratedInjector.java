package com.alneza.detect.ui.order;

/**
 * The implementing component fills every injected field of the given OrderInfoActivity.
 */
public interface OrderInfoActivity_GeneratedInjector {
  void injectOrderInfoActivity(OrderInfoActivity orderInfoActivity);
}
