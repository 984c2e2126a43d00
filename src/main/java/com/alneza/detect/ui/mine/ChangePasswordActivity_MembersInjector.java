/*
 * Sets the mService field of a ChangePasswordActivity to a UserService drawn from a Provider kept
 * since construction. injectMembers pulls one value and hands it to the static setter.
 */
package com.alneza.detect.ui.mine;

import com.alneza.detect.network.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<UserService> mServiceProvider;

  public ChangePasswordActivity_MembersInjector(Provider<UserService> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(
      Provider<UserService> mServiceProvider) {
    return new ChangePasswordActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    // The provider is asked anew each call, and a null provider throws NullPointerException here.
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(ChangePasswordActivity instance, UserService mService) {
    instance.mService = mService;
  }
}
