/*
 * Assigns a DetectService to the detectService field of a ComponentDetectActivity under Dagger's
 * MembersInjector contract. Only the provider is kept at construction. Each injectMembers call
 * obtains one service and passes it to the static injectDetectService, which sets the field.
 */
package com.alneza.detect.ui.detect.autodtect;

import com.alneza.detect.network.DetectService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ComponentDetectActivity_MembersInjector implements MembersInjector<ComponentDetectActivity> {
  private final Provider<DetectService> detectServiceProvider;

  public ComponentDetectActivity_MembersInjector(Provider<DetectService> detectServiceProvider) {
    this.detectServiceProvider = detectServiceProvider;
  }

  public static MembersInjector<ComponentDetectActivity> create(
      Provider<DetectService> detectServiceProvider) {
    return new ComponentDetectActivity_MembersInjector(detectServiceProvider);
  }

  @Override
  public void injectMembers(ComponentDetectActivity instance) {
    // Called on each injection; a second call replaces the field with whatever the provider
    // returns then.
    injectDetectService(instance, detectServiceProvider.get());
  }

  public static void injectDetectService(ComponentDetectActivity instance,
      DetectService detectService) {
    instance.detectService = detectService;
  }
}
