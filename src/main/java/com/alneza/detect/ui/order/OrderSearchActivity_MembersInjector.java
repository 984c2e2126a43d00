/*
 * Holds a provider per field, taken in the constructor and create with DetectService first and
 * OrderService second, the reverse of OrderSearch2Activity_MembersInjector. injectMembers asks
 * each provider for a value and writes the fields through their static setters in that same order.
 * Each static setter may be used alone with an existing instance, and it changes only its own
 * field.
 */
package com.alneza.detect.ui.order;

import com.alneza.detect.network.DetectService;
import com.alneza.detect.network.OrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets mDetectService and mOrderService of OrderSearchActivity. The fields are assigned directly, so they must stay visible within this
 * package.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderSearchActivity_MembersInjector implements MembersInjector<OrderSearchActivity> {
  private final Provider<DetectService> mDetectServiceProvider;

  private final Provider<OrderService> mOrderServiceProvider;

  // The provider types differ, so passing them in the wrong order is a compile error, not a silent
  // swap.
  public OrderSearchActivity_MembersInjector(Provider<DetectService> mDetectServiceProvider, Provider<OrderService> mOrderServiceProvider) {
    this.mDetectServiceProvider = mDetectServiceProvider;
    this.mOrderServiceProvider = mOrderServiceProvider;
  }

  public static MembersInjector<OrderSearchActivity> create(Provider<DetectService> mDetectServiceProvider, Provider<OrderService> mOrderServiceProvider) {
    return new OrderSearchActivity_MembersInjector(mDetectServiceProvider, mOrderServiceProvider);
  }

  @Override
  public void injectMembers(OrderSearchActivity instance) {
    // A failure in the detect service provider stops injection before mOrderService is set.
    injectMDetectService(instance, mDetectServiceProvider.get());
    injectMOrderService(instance, mOrderServiceProvider.get());
  }

  public static void injectMDetectService(OrderSearchActivity instance, DetectService mDetectService) {
    instance.mDetectService = mDetectService;
  }

  public static void injectMOrderService(OrderSearchActivity instance, OrderService mOrderService) {
    instance.mOrderService = mOrderService;
  }
}
