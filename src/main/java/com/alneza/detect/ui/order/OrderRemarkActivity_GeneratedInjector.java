package com.alneza.detect.ui.order;

/**
 * The implementing component fills every injected field of the given OrderRemarkActivity.
 */
public interface OrderRemarkActivity_GeneratedInjector {
  void injectOrderRemarkActivity(OrderRemarkActivity orderRemarkActivity);
}
