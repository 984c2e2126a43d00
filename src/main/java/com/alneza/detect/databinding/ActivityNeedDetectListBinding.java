/*
 * Declares the data-binding class for the need-detect list layout: six view references plus two
 * bindable variables, an OrderListViewModel and a search click listener. The setters are abstract
 * and the getters just return the protected fields, so a concrete subclass decides what setting a
 * variable does. Every inflate and bind overload funnels into ViewDataBinding, either with an
 * explicit component or with DataBindingUtil's default one.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alneza.detect.R;
import com.alneza.detect.viewmodel.detect.OrderListViewModel;

public abstract class ActivityNeedDetectListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSearch;

  /**
   * This field is typed as a plain TextView, so callers get no EditText methods through this
   * reference.
   */
  @NonNull
  public final TextView etSearchContentOrderSearch;

  @NonNull
  public final ImageFilterView ivSearchHeaderHome;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvSearchOrderSearch;

  /**
   * Backing fields for the two bindable variables; they start null and are assigned by the
   * subclass setters.
   */
  @Bindable
  protected OrderListViewModel mViewModel;

  @Bindable
  protected View.OnClickListener mSearchOnClick;

  /**
   * The view arguments come from the subclass, which resolves them before calling this
   * constructor.
   */
  protected ActivityNeedDetectListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSearch, TextView etSearchContentOrderSearch,
      ImageFilterView ivSearchHeaderHome, RecyclerView rvList, SwipeRefreshLayout swipeRefresh,
      TextView tvSearchOrderSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSearch = clSearch;
    this.etSearchContentOrderSearch = etSearchContentOrderSearch;
    this.ivSearchHeaderHome = ivSearchHeaderHome;
    this.rvList = rvList;
    this.swipeRefresh = swipeRefresh;
    this.tvSearchOrderSearch = tvSearchOrderSearch;
  }

  public abstract void setViewModel(@Nullable OrderListViewModel viewModel);

  @Nullable
  public OrderListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setSearchOnClick(@Nullable View.OnClickListener searchOnClick);

  @Nullable
  public View.OnClickListener getSearchOnClick() {
    return mSearchOnClick;
  }

  @NonNull
  public static ActivityNeedDetectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which stays null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNeedDetectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding registered for it; when
    // attachToRoot is true, the view is added to root.
    return ViewDataBinding.<ActivityNeedDetectListBinding>inflateInternal(inflater, R.layout.activity_need_detect_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNeedDetectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNeedDetectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNeedDetectListBinding>inflateInternal(inflater, R.layout.activity_need_detect_list, null, false, component);
  }

  @NonNull
  public static ActivityNeedDetectListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNeedDetectListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind picks the binding class by layout id, and the cast assumes
    // the view was inflated from activity_need_detect_list.
    return (ActivityNeedDetectListBinding)bind(component, view, R.layout.activity_need_detect_list);
  }
}
