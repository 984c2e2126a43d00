/*
 * Sets the mAppVerService field of a LoginActivity from an AppVersionService Provider kept since
 * construction. injectMembers pulls one value and passes it to the static setter, which can also
 * be called alone with a value already in hand.
 */
package com.alneza.detect.ui.main;

import com.alneza.detect.network.AppVersionService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<AppVersionService> mAppVerServiceProvider;

  public LoginActivity_MembersInjector(Provider<AppVersionService> mAppVerServiceProvider) {
    this.mAppVerServiceProvider = mAppVerServiceProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<AppVersionService> mAppVerServiceProvider) {
    return new LoginActivity_MembersInjector(mAppVerServiceProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // get is called on every injection, so a null provider throws NullPointerException here.
    injectMAppVerService(instance, mAppVerServiceProvider.get());
  }

  public static void injectMAppVerService(LoginActivity instance,
      AppVersionService mAppVerService) {
    // A direct field write, so the field must be reachable from this package.
    instance.mAppVerService = mAppVerService;
  }
}
