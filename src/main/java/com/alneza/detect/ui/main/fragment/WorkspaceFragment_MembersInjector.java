/*
 * Fills the orderService and mMsgService fields of a WorkspaceFragment from two Providers kept
 * since construction. injectMembers takes one value from each provider and passes it to the
 * matching static setter. Each setter can also be called on its own.
 */
package com.alneza.detect.ui.main.fragment;

import com.alneza.detect.network.MsgService;
import com.alneza.detect.network.OrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkspaceFragment_MembersInjector implements MembersInjector<WorkspaceFragment> {
  private final Provider<OrderService> orderServiceProvider;

  private final Provider<MsgService> mMsgServiceProvider;

  public WorkspaceFragment_MembersInjector(Provider<OrderService> orderServiceProvider,
      Provider<MsgService> mMsgServiceProvider) {
    this.orderServiceProvider = orderServiceProvider;
    this.mMsgServiceProvider = mMsgServiceProvider;
  }

  // The order provider comes first and the message provider second, in the order the constructor
  // expects.
  public static MembersInjector<WorkspaceFragment> create(
      Provider<OrderService> orderServiceProvider, Provider<MsgService> mMsgServiceProvider) {
    return new WorkspaceFragment_MembersInjector(orderServiceProvider, mMsgServiceProvider);
  }

  @Override
  public void injectMembers(WorkspaceFragment instance) {
    // The order service is fetched and set before the message service. If this get throws, neither
    // field is assigned.
    injectOrderService(instance, orderServiceProvider.get());
    injectMMsgService(instance, mMsgServiceProvider.get());
  }

  public static void injectOrderService(WorkspaceFragment instance, OrderService orderService) {
    // A plain field write, so the field must be visible within this package.
    instance.orderService = orderService;
  }

  public static void injectMMsgService(WorkspaceFragment instance, MsgService mMsgService) {
    instance.mMsgService = mMsgService;
  }
}
