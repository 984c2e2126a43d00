/*
 * Supplies the detectService field of a CustomDetectModuleActivity under Dagger's MembersInjector
 * contract. The constructor and create keep only the provider. injectMembers fetches one
 * DetectService per call and delegates to the static injectDetectService for the assignment.
 */
package com.alneza.detect.ui.detect;

import com.alneza.detect.network.DetectService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomDetectModuleActivity_MembersInjector implements MembersInjector<CustomDetectModuleActivity> {
  private final Provider<DetectService> detectServiceProvider;

  public CustomDetectModuleActivity_MembersInjector(
      Provider<DetectService> detectServiceProvider) {
    this.detectServiceProvider = detectServiceProvider;
  }

  public static MembersInjector<CustomDetectModuleActivity> create(
      Provider<DetectService> detectServiceProvider) {
    return new CustomDetectModuleActivity_MembersInjector(detectServiceProvider);
  }

  @Override
  public void injectMembers(CustomDetectModuleActivity instance) {
    // Repeated calls fetch again from the provider, so whether instances are shared depends on
    // that provider's binding.
    injectDetectService(instance, detectServiceProvider.get());
  }

  // Also usable on its own with a service already in hand; the field must be reachable from this
  // class.
  public static void injectDetectService(CustomDetectModuleActivity instance,
      DetectService detectService) {
    instance.detectService = detectService;
  }
}
