/*
 * Dagger factory for HomeRepository. create wraps a HomeService provider. Each get asks that
 * provider for a service and passes it to newInstance, which builds a new repository on every
 * call. newInstance can also be called directly with a service.
 */
package com.alneza.detect.data.repository;

import com.alneza.detect.network.HomeService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeRepository_Factory implements Factory<HomeRepository> {
  private final Provider<HomeService> mServiceProvider;

  public HomeRepository_Factory(Provider<HomeService> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  @Override
  public HomeRepository get() {
    return newInstance(mServiceProvider.get());
  }

  public static HomeRepository_Factory create(Provider<HomeService> mServiceProvider) {
    return new HomeRepository_Factory(mServiceProvider);
  }

  public static HomeRepository newInstance(HomeService mService) {
    return new HomeRepository(mService);
  }
}
