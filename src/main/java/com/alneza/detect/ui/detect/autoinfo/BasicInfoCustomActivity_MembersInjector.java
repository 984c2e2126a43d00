/*
 * Fills the mAreaService and mBaseInfoService fields of a BasicInfoCustomActivity from two
 * Providers kept since construction. injectMembers takes one value from each provider and passes
 * it to the matching static setter. Each setter can also be called alone.
 */
package com.alneza.detect.ui.detect.autoinfo;

import com.alneza.detect.network.AreaService;
import com.alneza.detect.network.BaseInfoService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BasicInfoCustomActivity_MembersInjector implements MembersInjector<BasicInfoCustomActivity> {
  private final Provider<AreaService> mAreaServiceProvider;

  private final Provider<BaseInfoService> mBaseInfoServiceProvider;

  public BasicInfoCustomActivity_MembersInjector(Provider<AreaService> mAreaServiceProvider,
      Provider<BaseInfoService> mBaseInfoServiceProvider) {
    this.mAreaServiceProvider = mAreaServiceProvider;
    this.mBaseInfoServiceProvider = mBaseInfoServiceProvider;
  }

  // The area provider must come first and the base info provider second, the same order the
  // constructor expects.
  public static MembersInjector<BasicInfoCustomActivity> create(
      Provider<AreaService> mAreaServiceProvider,
      Provider<BaseInfoService> mBaseInfoServiceProvider) {
    return new BasicInfoCustomActivity_MembersInjector(mAreaServiceProvider, mBaseInfoServiceProvider);
  }

  @Override
  public void injectMembers(BasicInfoCustomActivity instance) {
    // The area service is fetched and set before the base info service. If this get throws,
    // neither field is assigned.
    injectMAreaService(instance, mAreaServiceProvider.get());
    injectMBaseInfoService(instance, mBaseInfoServiceProvider.get());
  }

  public static void injectMAreaService(BasicInfoCustomActivity instance,
      AreaService mAreaService) {
    // A plain field write, so the field must be visible within this package.
    instance.mAreaService = mAreaService;
  }

  public static void injectMBaseInfoService(BasicInfoCustomActivity instance,
      BaseInfoService mBaseInfoService) {
    instance.mBaseInfoService = mBaseInfoService;
  }
}
