/*
 * Keeps a Provider of DetectService. injectMembers pulls a value from the provider on each call
 * and sets the field through the static injectMDetectService. That static method can also be
 * called directly with an existing service. create is an alternative to the constructor.
 */
package com.alneza.detect.ui.order;

import com.alneza.detect.network.DetectService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets mDetectService of OrderListActivity. The fields are assigned directly, so they must stay visible within this
 * package.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderListActivity_MembersInjector implements MembersInjector<OrderListActivity> {
  private final Provider<DetectService> mDetectServiceProvider;

  public OrderListActivity_MembersInjector(Provider<DetectService> mDetectServiceProvider) {
    this.mDetectServiceProvider = mDetectServiceProvider;
  }

  public static MembersInjector<OrderListActivity> create(Provider<DetectService> mDetectServiceProvider) {
    return new OrderListActivity_MembersInjector(mDetectServiceProvider);
  }

  @Override
  public void injectMembers(OrderListActivity instance) {
    // Repeated injection of the same activity asks the provider again and overwrites the earlier
    // value.
    injectMDetectService(instance, mDetectServiceProvider.get());
  }

  public static void injectMDetectService(OrderListActivity instance, DetectService mDetectService) {
    instance.mDetectService = mDetectService;
  }
}
