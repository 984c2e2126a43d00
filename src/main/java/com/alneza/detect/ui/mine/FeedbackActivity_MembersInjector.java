/*
 * Sets the mFeedbackService field of a FeedbackActivity from a FeedbackService Provider kept since
 * construction. injectMembers pulls one value and passes it to the static setter, which can also
 * be called alone with a value already in hand.
 */
package com.alneza.detect.ui.mine;

import com.alneza.detect.network.FeedbackService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<FeedbackService> mFeedbackServiceProvider;

  public FeedbackActivity_MembersInjector(Provider<FeedbackService> mFeedbackServiceProvider) {
    this.mFeedbackServiceProvider = mFeedbackServiceProvider;
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<FeedbackService> mFeedbackServiceProvider) {
    return new FeedbackActivity_MembersInjector(mFeedbackServiceProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    // get is called on every injection, so a null provider throws NullPointerException here.
    injectMFeedbackService(instance, mFeedbackServiceProvider.get());
  }

  public static void injectMFeedbackService(FeedbackActivity instance,
      FeedbackService mFeedbackService) {
    // A direct field write, so the field must be reachable from this package.
    instance.mFeedbackService = mFeedbackService;
  }
}
