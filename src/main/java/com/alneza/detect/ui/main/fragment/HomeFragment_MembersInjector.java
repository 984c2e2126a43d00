/*
 * Fills the mMsgService and mDetectService fields of a HomeFragment from two Providers kept since
 * construction. injectMembers takes one value from each provider and passes it to the matching
 * static setter. Each setter can also be called on its own.
 */
package com.alneza.detect.ui.main.fragment;

import com.alneza.detect.network.DetectService;
import com.alneza.detect.network.MsgService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<MsgService> mMsgServiceProvider;

  private final Provider<DetectService> mDetectServiceProvider;

  public HomeFragment_MembersInjector(Provider<MsgService> mMsgServiceProvider,
      Provider<DetectService> mDetectServiceProvider) {
    this.mMsgServiceProvider = mMsgServiceProvider;
    this.mDetectServiceProvider = mDetectServiceProvider;
  }

  // The message provider comes first and the detect provider second, matching the constructor's
  // order.
  public static MembersInjector<HomeFragment> create(Provider<MsgService> mMsgServiceProvider,
      Provider<DetectService> mDetectServiceProvider) {
    return new HomeFragment_MembersInjector(mMsgServiceProvider, mDetectServiceProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // The message service is fetched and set before the detect service. If this get throws,
    // neither field is assigned.
    injectMMsgService(instance, mMsgServiceProvider.get());
    injectMDetectService(instance, mDetectServiceProvider.get());
  }

  public static void injectMMsgService(HomeFragment instance, MsgService mMsgService) {
    // A direct field write, so the field must be reachable from this package.
    instance.mMsgService = mMsgService;
  }

  public static void injectMDetectService(HomeFragment instance, DetectService mDetectService) {
    instance.mDetectService = mDetectService;
  }
}
