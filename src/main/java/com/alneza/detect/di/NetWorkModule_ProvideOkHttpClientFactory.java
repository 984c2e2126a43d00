/*
 * Supplies the OkHttpClient from NetWorkModule.INSTANCE. That call needs no inputs, so the factory
 * has no state and one shared factory object serves all callers.
 */
package com.alneza.detect.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetWorkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static NetWorkModule_ProvideOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(NetWorkModule.INSTANCE.provideOkHttpClient());
  }

  /**
   * Holder class: its INSTANCE is built only when create first touches it.
   */
  private static final class InstanceHolder {
    private static final NetWorkModule_ProvideOkHttpClientFactory INSTANCE = new NetWorkModule_ProvideOkHttpClientFactory();
  }
}
