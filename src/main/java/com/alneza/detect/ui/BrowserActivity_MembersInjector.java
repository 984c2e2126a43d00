/*
 * Sets the orderService field of a BrowserActivity under Dagger's MembersInjector contract. The
 * constructor and create only store the provider. Each injectMembers call asks it for one
 * OrderService and passes that to the static injectOrderService, which assigns the field.
 */
package com.alneza.detect.ui;

import com.alneza.detect.network.OrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrowserActivity_MembersInjector implements MembersInjector<BrowserActivity> {
  private final Provider<OrderService> orderServiceProvider;

  public BrowserActivity_MembersInjector(Provider<OrderService> orderServiceProvider) {
    this.orderServiceProvider = orderServiceProvider;
  }

  public static MembersInjector<BrowserActivity> create(
      Provider<OrderService> orderServiceProvider) {
    return new BrowserActivity_MembersInjector(orderServiceProvider);
  }

  @Override
  public void injectMembers(BrowserActivity instance) {
    injectOrderService(instance, orderServiceProvider.get());
  }

  // Callable without a provider; the target field must be visible to this class, so it cannot be
  // private.
  public static void injectOrderService(BrowserActivity instance, OrderService orderService) {
    instance.orderService = orderService;
  }
}
