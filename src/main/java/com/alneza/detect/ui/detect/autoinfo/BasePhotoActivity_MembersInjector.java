/*
 * Sets the detectService field of a BasePhotoActivity from a DetectService Provider kept since
 * construction. injectMembers pulls one value and hands it to the static setter, which can also be
 * used alone with a value already in hand.
 */
package com.alneza.detect.ui.detect.autoinfo;

import com.alneza.detect.network.DetectService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BasePhotoActivity_MembersInjector implements MembersInjector<BasePhotoActivity> {
  private final Provider<DetectService> detectServiceProvider;

  public BasePhotoActivity_MembersInjector(Provider<DetectService> detectServiceProvider) {
    this.detectServiceProvider = detectServiceProvider;
  }

  public static MembersInjector<BasePhotoActivity> create(
      Provider<DetectService> detectServiceProvider) {
    return new BasePhotoActivity_MembersInjector(detectServiceProvider);
  }

  @Override
  public void injectMembers(BasePhotoActivity instance) {
    // The provider is asked anew on each call, and a null provider throws NullPointerException
    // here.
    injectDetectService(instance, detectServiceProvider.get());
  }

  public static void injectDetectService(BasePhotoActivity instance,
      DetectService detectService) {
    // A direct assignment, so the field must be reachable from this package.
    instance.detectService = detectService;
  }
}
