/*
 * Keeps a Provider of DetectService. Each injectMembers call takes a value from it and writes
 * mService through the static injectMService. That static method also serves callers that already
 * have a service. create mirrors the constructor.
 */
package com.alneza.detect.ui.paintfilm;

import com.alneza.detect.network.DetectService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets mService of PaintFilmDetectActivity. The fields are assigned directly, so they must stay visible within this
 * package.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaintFilmDetectActivity_MembersInjector implements MembersInjector<PaintFilmDetectActivity> {
  private final Provider<DetectService> mServiceProvider;

  public PaintFilmDetectActivity_MembersInjector(Provider<DetectService> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<PaintFilmDetectActivity> create(Provider<DetectService> mServiceProvider) {
    return new PaintFilmDetectActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(PaintFilmDetectActivity instance) {
    // get() runs on every call, so a repeat injection replaces mService with the provider's
    // current value.
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(PaintFilmDetectActivity instance, DetectService mService) {
    instance.mService = mService;
  }
}
