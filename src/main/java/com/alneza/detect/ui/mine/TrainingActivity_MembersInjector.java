/*
 * Sets the mService field of a TrainingActivity to a DetectService drawn from a Provider kept
 * since construction. injectMembers pulls one value and hands it to the static setter.
 */
package com.alneza.detect.ui.mine;

import com.alneza.detect.network.DetectService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrainingActivity_MembersInjector implements MembersInjector<TrainingActivity> {
  private final Provider<DetectService> mServiceProvider;

  public TrainingActivity_MembersInjector(Provider<DetectService> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<TrainingActivity> create(
      Provider<DetectService> mServiceProvider) {
    return new TrainingActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(TrainingActivity instance) {
    // The provider is asked anew each call, and a null provider throws NullPointerException here.
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(TrainingActivity instance, DetectService mService) {
    instance.mService = mService;
  }
}
