/*
 * Keeps a Provider of OrderService. On each injectMembers call it takes a value from the provider
 * and passes it to the static injectOrderService, which writes the field. Callers with a service
 * in hand can use that static method alone. create wraps the constructor.
 */
package com.alneza.detect.ui.order;

import com.alneza.detect.network.OrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets orderService of OrderInfoActivity. The fields are assigned directly, so they must stay visible within this
 * package.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderInfoActivity_MembersInjector implements MembersInjector<OrderInfoActivity> {
  private final Provider<OrderService> orderServiceProvider;

  public OrderInfoActivity_MembersInjector(Provider<OrderService> orderServiceProvider) {
    this.orderServiceProvider = orderServiceProvider;
  }

  public static MembersInjector<OrderInfoActivity> create(Provider<OrderService> orderServiceProvider) {
    return new OrderInfoActivity_MembersInjector(orderServiceProvider);
  }

  @Override
  public void injectMembers(OrderInfoActivity instance) {
    // Because get() runs on every call, injecting the same instance again replaces the field with
    // the provider's current value.
    injectOrderService(instance, orderServiceProvider.get());
  }

  public static void injectOrderService(OrderInfoActivity instance, OrderService orderService) {
    instance.orderService = orderService;
  }
}
