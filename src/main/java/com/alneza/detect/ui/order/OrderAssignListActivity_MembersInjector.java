/*
 * Keeps a Provider of UserService. Each injectMembers call asks that provider for a value and
 * writes it into the activity through the static injectMUserService. Code that already holds a
 * UserService can call injectMUserService directly. create is a static shortcut for the
 * constructor.
 */
package com.alneza.detect.ui.order;

import com.alneza.detect.network.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets mUserService of OrderAssignListActivity. The fields are assigned directly, so they must stay visible within this
 * package.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderAssignListActivity_MembersInjector implements MembersInjector<OrderAssignListActivity> {
  private final Provider<UserService> mUserServiceProvider;

  public OrderAssignListActivity_MembersInjector(Provider<UserService> mUserServiceProvider) {
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<OrderAssignListActivity> create(Provider<UserService> mUserServiceProvider) {
    return new OrderAssignListActivity_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(OrderAssignListActivity instance) {
    // Every call reads the provider again, so injecting the same activity twice reassigns the
    // field with whatever get() returns then.
    injectMUserService(instance, mUserServiceProvider.get());
  }

  public static void injectMUserService(OrderAssignListActivity instance, UserService mUserService) {
    instance.mUserService = mUserService;
  }
}
