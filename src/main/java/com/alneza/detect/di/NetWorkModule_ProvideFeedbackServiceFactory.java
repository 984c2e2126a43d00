/*
 * Provides FeedbackService. The constructor keeps a Retrofit provider, and get turns one Retrofit
 * from it into a service through NetWorkModule.INSTANCE, checked to be non-null.
 */
package com.alneza.detect.di;

import com.alneza.detect.network.FeedbackService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetWorkModule_ProvideFeedbackServiceFactory implements Factory<FeedbackService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetWorkModule_ProvideFeedbackServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedbackService get() {
    // The provider is queried on each call, not in the constructor, so Retrofit is only obtained
    // when a service is actually requested.
    return provideFeedbackService(retrofitProvider.get());
  }

  public static NetWorkModule_ProvideFeedbackServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetWorkModule_ProvideFeedbackServiceFactory(retrofitProvider);
  }

  public static FeedbackService provideFeedbackService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetWorkModule.INSTANCE.provideFeedbackService(retrofit));
  }
}
