/*
 * Hands Dagger a Retrofit built by NetWorkModule from an OkHttpClient. get() asks the client
 * provider for a client on each call and passes it to the static provideRetrofit, which callers
 * that already hold a client can also use.
 */
package com.alneza.detect.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Supplies Retrofit from NetWorkModule, pulling the OkHttpClient from its provider at get() time.
 */
public final class NetWorkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetWorkModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(okHttpClientProvider.get());
  }

  public static NetWorkModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetWorkModule_ProvideRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient) {
    // Throws if the module returns null, so a Retrofit from this path is never null.
    return Preconditions.checkNotNullFromProvides(NetWorkModule.INSTANCE.provideRetrofit(okHttpClient));
  }
}
