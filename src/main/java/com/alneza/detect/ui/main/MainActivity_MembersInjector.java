/*
 * Sets the mAppVerService field of a MainActivity from an AppVersionService Provider kept since
 * construction. injectMembers takes one value and passes it to the static setter, which can also
 * be used alone with a value already in hand.
 */
package com.alneza.detect.ui.main;

import com.alneza.detect.network.AppVersionService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AppVersionService> mAppVerServiceProvider;

  public MainActivity_MembersInjector(Provider<AppVersionService> mAppVerServiceProvider) {
    this.mAppVerServiceProvider = mAppVerServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AppVersionService> mAppVerServiceProvider) {
    return new MainActivity_MembersInjector(mAppVerServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The provider is asked on each call, and a null provider throws NullPointerException here.
    injectMAppVerService(instance, mAppVerServiceProvider.get());
  }

  public static void injectMAppVerService(MainActivity instance,
      AppVersionService mAppVerService) {
    // A plain assignment, so the field must be visible within this package.
    instance.mAppVerService = mAppVerService;
  }
}
