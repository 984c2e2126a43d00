/*
 * Supplies the AppVersionService for injection. Each get asks the Retrofit provider for an
 * instance and passes it to NetWorkModule.INSTANCE, and nothing is cached here, so whether callers
 * share one service depends on the provider and the module.
 */
package com.alneza.detect.di;

import com.alneza.detect.network.AppVersionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetWorkModule_ProvideAppVersionServiceFactory implements Factory<AppVersionService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetWorkModule_ProvideAppVersionServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppVersionService get() {
    return provideAppVersionService(retrofitProvider.get());
  }

  public static NetWorkModule_ProvideAppVersionServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetWorkModule_ProvideAppVersionServiceFactory(retrofitProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, so null never reaches the place where
   * the service is injected.
   */
  public static AppVersionService provideAppVersionService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetWorkModule.INSTANCE.provideAppVersionService(retrofit));
  }
}
