/*
 * Declares the data-binding class for a workspace list item: three child views plus one bindable
 * click listener. The concrete subclass supplies setClickListener and the binding logic. Every
 * inflate and bind overload ends in ViewDataBinding's own inflate or bind machinery for the
 * item_workspace layout, using DataBindingUtil's default component unless one is passed in.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alneza.detect.R;

public abstract class ItemWorkspaceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected View.OnClickListener mClickListener;

  protected ItemWorkspaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvNum, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ItemWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload, supplying the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWorkspaceBinding>inflateInternal(inflater, R.layout.item_workspace, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemWorkspaceBinding>inflateInternal(inflater, R.layout.item_workspace, null, false, component);
  }

  public static ItemWorkspaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWorkspaceBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses ViewDataBinding's static bind with this layout's ID. The cast assumes the view was
    // inflated from item_workspace.
    return (ItemWorkspaceBinding)bind(component, view, R.layout.item_workspace);
  }
}
