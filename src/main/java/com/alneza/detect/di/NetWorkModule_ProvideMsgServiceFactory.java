/*
 * Yields MsgService for injection by resolving Retrofit from the held provider on each get and
 * passing it to NetWorkModule.INSTANCE.
 */
package com.alneza.detect.di;

import com.alneza.detect.network.MsgService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetWorkModule_ProvideMsgServiceFactory implements Factory<MsgService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetWorkModule_ProvideMsgServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MsgService get() {
    return provideMsgService(retrofitProvider.get());
  }

  public static NetWorkModule_ProvideMsgServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetWorkModule_ProvideMsgServiceFactory(retrofitProvider);
  }

  /**
   * get uses this, and it can also be called directly with an existing Retrofit; it throws
   * NullPointerException if the module returns null, rather than letting null reach the injected
   * field.
   */
  public static MsgService provideMsgService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetWorkModule.INSTANCE.provideMsgService(retrofit));
  }
}
