/*
 * Sets the mFeedbackService field of a FeedbackListActivity from a FeedbackService Provider kept
 * since construction. injectMembers takes one value and hands it to the static setter, which can
 * also be used on its own with a value already in hand.
 */
package com.alneza.detect.ui.mine;

import com.alneza.detect.network.FeedbackService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackListActivity_MembersInjector implements MembersInjector<FeedbackListActivity> {
  private final Provider<FeedbackService> mFeedbackServiceProvider;

  public FeedbackListActivity_MembersInjector(
      Provider<FeedbackService> mFeedbackServiceProvider) {
    this.mFeedbackServiceProvider = mFeedbackServiceProvider;
  }

  public static MembersInjector<FeedbackListActivity> create(
      Provider<FeedbackService> mFeedbackServiceProvider) {
    return new FeedbackListActivity_MembersInjector(mFeedbackServiceProvider);
  }

  @Override
  public void injectMembers(FeedbackListActivity instance) {
    // The provider is asked on each call, and a null provider throws NullPointerException here.
    injectMFeedbackService(instance, mFeedbackServiceProvider.get());
  }

  public static void injectMFeedbackService(FeedbackListActivity instance,
      FeedbackService mFeedbackService) {
    // A plain assignment, so the field must be visible within this package.
    instance.mFeedbackService = mFeedbackService;
  }
}
