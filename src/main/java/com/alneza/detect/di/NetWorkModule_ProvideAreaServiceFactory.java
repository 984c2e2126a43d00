/*
 * Builds AreaService objects for injection by pulling a Retrofit from the given provider and
 * passing it to NetWorkModule.INSTANCE. The factory holds no state beyond that provider, so each
 * get repeats both steps.
 */
package com.alneza.detect.di;

import com.alneza.detect.network.AreaService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetWorkModule_ProvideAreaServiceFactory implements Factory<AreaService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetWorkModule_ProvideAreaServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AreaService get() {
    return provideAreaService(retrofitProvider.get());
  }

  public static NetWorkModule_ProvideAreaServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetWorkModule_ProvideAreaServiceFactory(retrofitProvider);
  }

  /**
   * A null result from the module fails here with NullPointerException.
   */
  public static AreaService provideAreaService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetWorkModule.INSTANCE.provideAreaService(retrofit));
  }
}
