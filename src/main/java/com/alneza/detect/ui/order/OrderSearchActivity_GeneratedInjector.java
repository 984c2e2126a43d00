package com.alneza.detect.ui.order;

/**
 * The implementing component fills every injected field of the given OrderSearchActivity.
 */
public interface OrderSearchActivity_GeneratedInjector {
  void injectOrderSearchActivity(OrderSearchActivity orderSearchActivity);
}
