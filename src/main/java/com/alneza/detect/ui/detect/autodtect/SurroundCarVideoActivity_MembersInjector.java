/*
 * Assigns a DetectService to the mService field of a SurroundCarVideoActivity under Dagger's
 * MembersInjector contract. Construction keeps only the provider. Every injectMembers call fetches
 * one service from it and hands it to the static injectMService.
 */
package com.alneza.detect.ui.detect.autodtect;

import com.alneza.detect.network.DetectService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SurroundCarVideoActivity_MembersInjector implements MembersInjector<SurroundCarVideoActivity> {
  private final Provider<DetectService> mServiceProvider;

  public SurroundCarVideoActivity_MembersInjector(Provider<DetectService> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<SurroundCarVideoActivity> create(
      Provider<DetectService> mServiceProvider) {
    return new SurroundCarVideoActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(SurroundCarVideoActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  // Writes the field as given, null included; the field needs visibility from this class.
  public static void injectMService(SurroundCarVideoActivity instance, DetectService mService) {
    instance.mService = mService;
  }
}
