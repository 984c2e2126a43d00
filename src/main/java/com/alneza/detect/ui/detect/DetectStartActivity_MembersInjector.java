/*
 * Fills the detectService field of a DetectStartActivity under Dagger's MembersInjector contract.
 * The constructor and create store the provider unchanged. injectMembers reads one DetectService
 * from it on each call and hands it to the static injectDetectService.
 */
package com.alneza.detect.ui.detect;

import com.alneza.detect.network.DetectService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DetectStartActivity_MembersInjector implements MembersInjector<DetectStartActivity> {
  private final Provider<DetectService> detectServiceProvider;

  public DetectStartActivity_MembersInjector(Provider<DetectService> detectServiceProvider) {
    this.detectServiceProvider = detectServiceProvider;
  }

  public static MembersInjector<DetectStartActivity> create(
      Provider<DetectService> detectServiceProvider) {
    return new DetectStartActivity_MembersInjector(detectServiceProvider);
  }

  @Override
  public void injectMembers(DetectStartActivity instance) {
    injectDetectService(instance, detectServiceProvider.get());
  }

  // Writes the field directly, so the field must be visible here; no null or repeat check is made.
  public static void injectDetectService(DetectStartActivity instance,
      DetectService detectService) {
    instance.detectService = detectService;
  }
}
