/*
 * Dagger factory for OrderRepository. create stores an OrderService provider, and get resolves one
 * service per call and passes it to newInstance. newInstance always constructs a new
 * OrderRepository, so repeated get calls never share a repository created here.
 */
package com.alneza.detect.data.repository;

import com.alneza.detect.network.OrderService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderRepository_Factory implements Factory<OrderRepository> {
  private final Provider<OrderService> orderServiceProvider;

  public OrderRepository_Factory(Provider<OrderService> orderServiceProvider) {
    this.orderServiceProvider = orderServiceProvider;
  }

  @Override
  public OrderRepository get() {
    return newInstance(orderServiceProvider.get());
  }

  public static OrderRepository_Factory create(Provider<OrderService> orderServiceProvider) {
    return new OrderRepository_Factory(orderServiceProvider);
  }

  public static OrderRepository newInstance(OrderService orderService) {
    return new OrderRepository(orderService);
  }
}
