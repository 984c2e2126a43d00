/*
 * Keeps a Provider of OrderService. Each injectMembers call takes a value from it and stores it
 * through the static injectOrderService. That static setter also works alone for callers that
 * already have a service. create simply calls the constructor.
 */
package com.alneza.detect.ui.order;

import com.alneza.detect.network.OrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets orderService of OrderRemarkActivity. The fields are assigned directly, so they must stay visible within this
 * package.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderRemarkActivity_MembersInjector implements MembersInjector<OrderRemarkActivity> {
  private final Provider<OrderService> orderServiceProvider;

  public OrderRemarkActivity_MembersInjector(Provider<OrderService> orderServiceProvider) {
    this.orderServiceProvider = orderServiceProvider;
  }

  public static MembersInjector<OrderRemarkActivity> create(Provider<OrderService> orderServiceProvider) {
    return new OrderRemarkActivity_MembersInjector(orderServiceProvider);
  }

  @Override
  public void injectMembers(OrderRemarkActivity instance) {
    // get() is called every time, so a second injection of the same instance replaces the field
    // with the value returned then.
    injectOrderService(instance, orderServiceProvider.get());
  }

  public static void injectOrderService(OrderRemarkActivity instance, OrderService orderService) {
    instance.orderService = orderService;
  }
}
