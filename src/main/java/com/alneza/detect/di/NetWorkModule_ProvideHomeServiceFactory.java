package com.alneza.detect.di;

import com.alneza.detect.network.HomeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies HomeService from NetWorkModule, pulling Retrofit from its provider at get() time.
 */
public final class NetWorkModule_ProvideHomeServiceFactory implements Factory<HomeService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetWorkModule_ProvideHomeServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HomeService get() {
    return provideHomeService(retrofitProvider.get());
  }

  public static NetWorkModule_ProvideHomeServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetWorkModule_ProvideHomeServiceFactory(retrofitProvider);
  }

  public static HomeService provideHomeService(Retrofit retrofit) {
    // Throws if the module returns null, so a HomeService from this path is never null.
    return Preconditions.checkNotNullFromProvides(NetWorkModule.INSTANCE.provideHomeService(retrofit));
  }
}
