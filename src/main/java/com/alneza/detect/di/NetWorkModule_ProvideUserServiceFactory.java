package com.alneza.detect.di;

import com.alneza.detect.network.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies UserService from NetWorkModule, pulling Retrofit from its provider at get() time.
 */
public final class NetWorkModule_ProvideUserServiceFactory implements Factory<UserService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetWorkModule_ProvideUserServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserService get() {
    return provideUserService(retrofitProvider.get());
  }

  public static NetWorkModule_ProvideUserServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetWorkModule_ProvideUserServiceFactory(retrofitProvider);
  }

  public static UserService provideUserService(Retrofit retrofit) {
    // Throws if the module returns null, so a UserService from this path is never null.
    return Preconditions.checkNotNullFromProvides(NetWorkModule.INSTANCE.provideUserService(retrofit));
  }
}
