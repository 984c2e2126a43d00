/*
 * Hands BaseInfoService to injection sites. get resolves Retrofit from the stored provider, then
 * the static provideBaseInfoService runs NetWorkModule.INSTANCE's method on it and rejects a null
 * result.
 */
package com.alneza.detect.di;

import com.alneza.detect.network.BaseInfoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetWorkModule_ProvideBaseInfoServiceFactory implements Factory<BaseInfoService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetWorkModule_ProvideBaseInfoServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BaseInfoService get() {
    return provideBaseInfoService(retrofitProvider.get());
  }

  /**
   * Static entry point for wiring; it only wraps the provider, so no Retrofit is resolved until
   * get is called.
   */
  public static NetWorkModule_ProvideBaseInfoServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetWorkModule_ProvideBaseInfoServiceFactory(retrofitProvider);
  }

  public static BaseInfoService provideBaseInfoService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetWorkModule.INSTANCE.provideBaseInfoService(retrofit));
  }
}
