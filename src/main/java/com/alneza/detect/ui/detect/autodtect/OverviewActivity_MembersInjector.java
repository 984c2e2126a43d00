/*
 * Sets the mService field of an OverviewActivity under Dagger's MembersInjector contract.
 * Construction just keeps the provider. Each injectMembers call asks it for one DetectService and
 * passes the result to the static injectMService.
 */
package com.alneza.detect.ui.detect.autodtect;

import com.alneza.detect.network.DetectService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OverviewActivity_MembersInjector implements MembersInjector<OverviewActivity> {
  private final Provider<DetectService> mServiceProvider;

  public OverviewActivity_MembersInjector(Provider<DetectService> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<OverviewActivity> create(
      Provider<DetectService> mServiceProvider) {
    return new OverviewActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(OverviewActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  // Direct assignment; requires mService to be visible from this package.
  public static void injectMService(OverviewActivity instance, DetectService mService) {
    instance.mService = mService;
  }
}
