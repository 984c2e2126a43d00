/*
 * Supplies MeFragment's dependencies when it attaches. Both onAttach overloads build
 * componentContext around the host context and then call inject(). inject() casts the fragment
 * component, created on first use by componentManager(), to MeFragment_GeneratedInjector and fills
 * the fragment. getContext() hands out the cached wrapper, onGetLayoutInflater() wraps each
 * inflater anew, and default ViewModel creation goes through Hilt's fragment factory.
 */
package com.alneza.detect.ui.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.alneza.detect.base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of MeFragment, written by hand in the shape Hilt's processor gives: the fields of
 * MeFragment are injected once, when it is first attached; its context and layout inflater are
 * wrapped so that views can reach the fragment's component.
 */
public abstract class Hilt_MeFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_MeFragment() {
    super();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Must follow super.onAttach, because super.getContext() stays null until then. In androidx,
    // onAttach(Context) calls onAttach(Activity) for an activity host, so the overload below
    // normally does the work first and these calls find it done.
    initializeComponentContext();
    inject();
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // When the fragment was attached before, the saved wrapper must lead to this same activity;
    // otherwise IllegalStateException is thrown instead of reusing objects from the old activity.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Null only when the fragment has never been attached. After detach, the saved wrapper is
    // returned even though super.getContext() is null.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Setting the flag first means the second onAttach path, or a nested call, skips injection.
      injected = true;
      ((MeFragment_GeneratedInjector) this.generatedComponent()).injectMeFragment(UnsafeCasts.<MeFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
