/*
 * Produces DetectService for injection. Every get fetches Retrofit from the provider and routes it
 * through NetWorkModule.INSTANCE, so whether callers share one service depends on that provider
 * and module, not on this class.
 */
package com.alneza.detect.di;

import com.alneza.detect.network.DetectService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetWorkModule_ProvideDetectServiceFactory implements Factory<DetectService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetWorkModule_ProvideDetectServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DetectService get() {
    return provideDetectService(retrofitProvider.get());
  }

  public static NetWorkModule_ProvideDetectServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetWorkModule_ProvideDetectServiceFactory(retrofitProvider);
  }

  /**
   * Callable without a factory instance; null from the module raises NullPointerException.
   */
  public static DetectService provideDetectService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetWorkModule.INSTANCE.provideDetectService(retrofit));
  }
}
