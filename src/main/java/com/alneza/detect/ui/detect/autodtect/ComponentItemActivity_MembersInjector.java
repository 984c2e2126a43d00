/*
 * Supplies the detectService field of a ComponentItemActivity under Dagger's MembersInjector
 * contract. The constructor and create only hold the provider. injectMembers pulls a DetectService
 * from it per call and passes it on to the static injectDetectService.
 */
package com.alneza.detect.ui.detect.autodtect;

import com.alneza.detect.network.DetectService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ComponentItemActivity_MembersInjector implements MembersInjector<ComponentItemActivity> {
  private final Provider<DetectService> detectServiceProvider;

  public ComponentItemActivity_MembersInjector(Provider<DetectService> detectServiceProvider) {
    this.detectServiceProvider = detectServiceProvider;
  }

  public static MembersInjector<ComponentItemActivity> create(
      Provider<DetectService> detectServiceProvider) {
    return new ComponentItemActivity_MembersInjector(detectServiceProvider);
  }

  @Override
  public void injectMembers(ComponentItemActivity instance) {
    injectDetectService(instance, detectServiceProvider.get());
  }

  // A plain field write, so the activity field cannot be private; any value given, including null,
  // is stored.
  public static void injectDetectService(ComponentItemActivity instance,
      DetectService detectService) {
    instance.detectService = detectService;
  }
}
