/*
 * Assigns a DetectService to the mService field of CarSearchActivity under Dagger's
 * MembersInjector contract. The constructor and create only keep the provider. Each injectMembers
 * call pulls one service from it and routes it through the static injectMService.
 */
package com.alneza.detect.ui.detect;

import com.alneza.detect.network.DetectService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CarSearchActivity_MembersInjector implements MembersInjector<CarSearchActivity> {
  private final Provider<DetectService> mServiceProvider;

  public CarSearchActivity_MembersInjector(Provider<DetectService> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<CarSearchActivity> create(
      Provider<DetectService> mServiceProvider) {
    return new CarSearchActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(CarSearchActivity instance) {
    // The provider is read at injection time, not when this injector is built.
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(CarSearchActivity instance, DetectService mService) {
    instance.mService = mService;
  }
}
