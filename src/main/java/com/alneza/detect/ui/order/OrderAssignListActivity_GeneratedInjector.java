package com.alneza.detect.ui.order;

/**
 * The implementing component fills every injected field of the given OrderAssignListActivity.
 */
public interface OrderAssignListActivity_GeneratedInjector {
  void injectOrderAssignListActivity(OrderAssignListActivity orderAssignListActivity);
}
