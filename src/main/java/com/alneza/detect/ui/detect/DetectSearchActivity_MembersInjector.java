/*
 * Sets the mDetectService field of a DetectSearchActivity under Dagger's MembersInjector contract.
 * Construction only records the provider. Each injectMembers call obtains one DetectService from
 * it and passes it to the static injectMDetectService, which writes the field.
 */
package com.alneza.detect.ui.detect;

import com.alneza.detect.network.DetectService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DetectSearchActivity_MembersInjector implements MembersInjector<DetectSearchActivity> {
  private final Provider<DetectService> mDetectServiceProvider;

  public DetectSearchActivity_MembersInjector(Provider<DetectService> mDetectServiceProvider) {
    this.mDetectServiceProvider = mDetectServiceProvider;
  }

  public static MembersInjector<DetectSearchActivity> create(
      Provider<DetectService> mDetectServiceProvider) {
    return new DetectSearchActivity_MembersInjector(mDetectServiceProvider);
  }

  @Override
  public void injectMembers(DetectSearchActivity instance) {
    injectMDetectService(instance, mDetectServiceProvider.get());
  }

  // Assigns directly without checks, so the activity's field needs at least package visibility.
  public static void injectMDetectService(DetectSearchActivity instance,
      DetectService mDetectService) {
    instance.mDetectService = mDetectService;
  }
}
