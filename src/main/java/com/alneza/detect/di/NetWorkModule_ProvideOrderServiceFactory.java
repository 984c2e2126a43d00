/*
 * Provides OrderService by taking Retrofit from the stored provider at each get and passing it to
 * NetWorkModule.INSTANCE, whose result must not be null.
 */
package com.alneza.detect.di;

import com.alneza.detect.network.OrderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetWorkModule_ProvideOrderServiceFactory implements Factory<OrderService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetWorkModule_ProvideOrderServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrderService get() {
    // Nothing is cached here; two get calls make two module calls, each with whatever Retrofit the
    // provider returns.
    return provideOrderService(retrofitProvider.get());
  }

  public static NetWorkModule_ProvideOrderServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetWorkModule_ProvideOrderServiceFactory(retrofitProvider);
  }

  public static OrderService provideOrderService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetWorkModule.INSTANCE.provideOrderService(retrofit));
  }
}
