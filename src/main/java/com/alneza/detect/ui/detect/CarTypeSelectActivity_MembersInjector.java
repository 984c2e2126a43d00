/*
 * Fills the mService field of a CarTypeSelectActivity with a DetectService under Dagger's
 * MembersInjector contract. The stored provider is queried once per injectMembers call, and the
 * result is handed to the static injectMService.
 */
package com.alneza.detect.ui.detect;

import com.alneza.detect.network.DetectService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CarTypeSelectActivity_MembersInjector implements MembersInjector<CarTypeSelectActivity> {
  private final Provider<DetectService> mServiceProvider;

  public CarTypeSelectActivity_MembersInjector(Provider<DetectService> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<CarTypeSelectActivity> create(
      Provider<DetectService> mServiceProvider) {
    return new CarTypeSelectActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(CarTypeSelectActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  // Writes the field directly, so mService must not be private to the activity; any service passed
  // in, null included, is assigned as is.
  public static void injectMService(CarTypeSelectActivity instance, DetectService mService) {
    instance.mService = mService;
  }
}
