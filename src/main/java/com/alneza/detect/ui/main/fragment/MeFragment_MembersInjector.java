/*
 * Sets the mMsgService field of a MeFragment from a MsgService Provider kept since construction.
 * injectMembers pulls one value and hands it to the static setter, which can also be called alone.
 */
package com.alneza.detect.ui.main.fragment;

import com.alneza.detect.network.MsgService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MeFragment_MembersInjector implements MembersInjector<MeFragment> {
  private final Provider<MsgService> mMsgServiceProvider;

  public MeFragment_MembersInjector(Provider<MsgService> mMsgServiceProvider) {
    this.mMsgServiceProvider = mMsgServiceProvider;
  }

  public static MembersInjector<MeFragment> create(Provider<MsgService> mMsgServiceProvider) {
    return new MeFragment_MembersInjector(mMsgServiceProvider);
  }

  @Override
  public void injectMembers(MeFragment instance) {
    // get runs on every injection, and a null provider throws NullPointerException here.
    injectMMsgService(instance, mMsgServiceProvider.get());
  }

  public static void injectMMsgService(MeFragment instance, MsgService mMsgService) {
    instance.mMsgService = mMsgService;
  }
}
