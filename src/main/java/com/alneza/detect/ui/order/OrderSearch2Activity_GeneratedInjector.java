package com.alneza.detect.ui.order;

/**
 * The implementing component fills every injected field of the given OrderSearch2Activity.
 */
public interface OrderSearch2Activity_GeneratedInjector {
  void injectOrderSearch2Activity(OrderSearch2Activity orderSearch2Activity);
}
