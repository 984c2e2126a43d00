/*
 * Fills the detectService field of a RecordPhotoActivity under Dagger's MembersInjector contract.
 * The constructor and create store the provider only. Each injectMembers call takes one
 * DetectService from it and routes it through the static injectDetectService.
 */
package com.alneza.detect.ui.detect.autodtect;

import com.alneza.detect.network.DetectService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecordPhotoActivity_MembersInjector implements MembersInjector<RecordPhotoActivity> {
  private final Provider<DetectService> detectServiceProvider;

  public RecordPhotoActivity_MembersInjector(Provider<DetectService> detectServiceProvider) {
    this.detectServiceProvider = detectServiceProvider;
  }

  public static MembersInjector<RecordPhotoActivity> create(
      Provider<DetectService> detectServiceProvider) {
    return new RecordPhotoActivity_MembersInjector(detectServiceProvider);
  }

  @Override
  public void injectMembers(RecordPhotoActivity instance) {
    injectDetectService(instance, detectServiceProvider.get());
  }

  // Also callable directly with a ready service; the field must not be private, and no check is
  // done on the value.
  public static void injectDetectService(RecordPhotoActivity instance,
      DetectService detectService) {
    instance.detectService = detectService;
  }
}
