/*
 * Sets the mAppVerService field of a SetupActivity from an AppVersionService Provider kept since
 * construction. injectMembers pulls one value and passes it to the static setter, which can also
 * be called alone with a value already in hand.
 */
package com.alneza.detect.ui.mine;

import com.alneza.detect.network.AppVersionService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SetupActivity_MembersInjector implements MembersInjector<SetupActivity> {
  private final Provider<AppVersionService> mAppVerServiceProvider;

  public SetupActivity_MembersInjector(Provider<AppVersionService> mAppVerServiceProvider) {
    this.mAppVerServiceProvider = mAppVerServiceProvider;
  }

  public static MembersInjector<SetupActivity> create(
      Provider<AppVersionService> mAppVerServiceProvider) {
    return new SetupActivity_MembersInjector(mAppVerServiceProvider);
  }

  @Override
  public void injectMembers(SetupActivity instance) {
    // get runs on every injection, so a null provider throws NullPointerException here.
    injectMAppVerService(instance, mAppVerServiceProvider.get());
  }

  public static void injectMAppVerService(SetupActivity instance,
      AppVersionService mAppVerService) {
    // A plain field write, so the field must be visible from this package.
    instance.mAppVerService = mAppVerService;
  }
}
