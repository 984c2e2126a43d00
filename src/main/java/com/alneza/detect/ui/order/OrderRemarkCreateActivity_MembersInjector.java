/*
 * Keeps a Provider of OrderService. Each injectMembers call pulls a value from it and assigns it
 * through the static injectOrderService. That static method also lets code holding an existing
 * OrderService set the field without a provider. create does exactly what the constructor does.
 */
package com.alneza.detect.ui.order;

import com.alneza.detect.network.OrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets orderService of OrderRemarkCreateActivity. The fields are assigned directly, so they must stay visible within this
 * package.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderRemarkCreateActivity_MembersInjector implements MembersInjector<OrderRemarkCreateActivity> {
  private final Provider<OrderService> orderServiceProvider;

  public OrderRemarkCreateActivity_MembersInjector(Provider<OrderService> orderServiceProvider) {
    this.orderServiceProvider = orderServiceProvider;
  }

  public static MembersInjector<OrderRemarkCreateActivity> create(Provider<OrderService> orderServiceProvider) {
    return new OrderRemarkCreateActivity_MembersInjector(orderServiceProvider);
  }

  @Override
  public void injectMembers(OrderRemarkCreateActivity instance) {
    // The provider is asked on every call, so injecting the same activity twice leaves the field
    // holding the second value get() returned.
    injectOrderService(instance, orderServiceProvider.get());
  }

  public static void injectOrderService(OrderRemarkCreateActivity instance, OrderService orderService) {
    instance.orderService = orderService;
  }
}
