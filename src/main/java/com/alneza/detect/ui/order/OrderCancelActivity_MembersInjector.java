/*
 * Keeps a Provider of OrderService. injectMembers asks the provider for a value and hands it to
 * the static injectOrderService, which assigns the field. That static method also serves callers
 * that already hold a service instance. create does the same as the constructor.
 */
package com.alneza.detect.ui.order;

import com.alneza.detect.network.OrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets orderService of OrderCancelActivity. The fields are assigned directly, so they must stay visible within this
 * package.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderCancelActivity_MembersInjector implements MembersInjector<OrderCancelActivity> {
  private final Provider<OrderService> orderServiceProvider;

  public OrderCancelActivity_MembersInjector(Provider<OrderService> orderServiceProvider) {
    this.orderServiceProvider = orderServiceProvider;
  }

  public static MembersInjector<OrderCancelActivity> create(Provider<OrderService> orderServiceProvider) {
    return new OrderCancelActivity_MembersInjector(orderServiceProvider);
  }

  @Override
  public void injectMembers(OrderCancelActivity instance) {
    // The provider is queried on every call, so a repeat injection overwrites the field with the
    // value get() returns then.
    injectOrderService(instance, orderServiceProvider.get());
  }

  public static void injectOrderService(OrderCancelActivity instance, OrderService orderService) {
    instance.orderService = orderService;
  }
}
