/*
 * Keeps one provider per field, taken in the constructor and create in the same order:
 * OrderService, then DetectService. injectMembers asks each provider for a value and sets the two
 * fields through their static setters, order service first. Each static setter can also be called
 * on its own with an instance already at hand, which leaves the other field untouched.
 */
package com.alneza.detect.ui.order;

import com.alneza.detect.network.DetectService;
import com.alneza.detect.network.OrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets mOrderService and mDetectService of OrderSearch2Activity. The fields are assigned directly, so they must stay visible within this
 * package.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderSearch2Activity_MembersInjector implements MembersInjector<OrderSearch2Activity> {
  private final Provider<OrderService> mOrderServiceProvider;

  private final Provider<DetectService> mDetectServiceProvider;

  // Both arguments are Providers of different types, so swapping them fails to compile rather than
  // mixing up the services.
  public OrderSearch2Activity_MembersInjector(Provider<OrderService> mOrderServiceProvider, Provider<DetectService> mDetectServiceProvider) {
    this.mOrderServiceProvider = mOrderServiceProvider;
    this.mDetectServiceProvider = mDetectServiceProvider;
  }

  public static MembersInjector<OrderSearch2Activity> create(Provider<OrderService> mOrderServiceProvider, Provider<DetectService> mDetectServiceProvider) {
    return new OrderSearch2Activity_MembersInjector(mOrderServiceProvider, mDetectServiceProvider);
  }

  @Override
  public void injectMembers(OrderSearch2Activity instance) {
    // If the order service provider throws, mDetectService is not set, because the second get()
    // never runs.
    injectMOrderService(instance, mOrderServiceProvider.get());
    injectMDetectService(instance, mDetectServiceProvider.get());
  }

  public static void injectMOrderService(OrderSearch2Activity instance, OrderService mOrderService) {
    instance.mOrderService = mOrderService;
  }

  public static void injectMDetectService(OrderSearch2Activity instance, DetectService mDetectService) {
    instance.mDetectService = mDetectService;
  }
}
