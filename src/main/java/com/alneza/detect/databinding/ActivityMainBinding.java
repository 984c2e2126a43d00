/*
 * Binds the views of the activity_main layout: a navigation RadioGroup with two RadioButtons, a
 * FrameLayout meant to host fragments, two ImageFilterViews, a TextView and a plain View. The
 * container field is not looked up. It is the root itself, so container and getRoot() refer to the
 * same ConstraintLayout. Both inflate overloads pass the inflated root to bind. bind resolves
 * eight child ids in order and throws with the resource name of the first one missing.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, not a nested child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageFilterView ivPlaceholder1Main;

  @NonNull
  public final ImageFilterView ivPlaceholder2Main;

  @NonNull
  public final FrameLayout navHostFragment;

  @NonNull
  public final RadioGroup navView;

  @NonNull
  public final RadioButton rbHomeMain;

  @NonNull
  public final RadioButton rbMineMain;

  @NonNull
  public final TextView tvWorkspaceMain;

  @NonNull
  public final View viewWorkspaceMain;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageFilterView ivPlaceholder1Main,
      @NonNull ImageFilterView ivPlaceholder2Main, @NonNull FrameLayout navHostFragment,
      @NonNull RadioGroup navView, @NonNull RadioButton rbHomeMain,
      @NonNull RadioButton rbMineMain, @NonNull TextView tvWorkspaceMain,
      @NonNull View viewWorkspaceMain) {
    this.rootView = rootView;
    this.container = container;
    this.ivPlaceholder1Main = ivPlaceholder1Main;
    this.ivPlaceholder2Main = ivPlaceholder2Main;
    this.navHostFragment = navHostFragment;
    this.navView = navView;
    this.rbHomeMain = rbHomeMain;
    this.rbMineMain = rbMineMain;
    this.tvWorkspaceMain = tvWorkspaceMain;
    this.viewWorkspaceMain = viewWorkspaceMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attaching is delayed so bind gets the layout root,
    // and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // There is no id lookup here: the root is reused as container, so this step can fail only
      // through the cast, never as a missing view.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_placeholder_1_main;
      ImageFilterView ivPlaceholder1Main = rootView.findViewById(id);
      if (ivPlaceholder1Main == null) {
        break missingId;
      }

      id = R.id.iv_placeholder_2_main;
      ImageFilterView ivPlaceholder2Main = rootView.findViewById(id);
      if (ivPlaceholder2Main == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FrameLayout navHostFragment = rootView.findViewById(id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The RadioGroup and its two buttons are each looked up by id from the root. bind does not
      // check that the buttons sit inside the group.
      id = R.id.nav_view;
      RadioGroup navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.rb_home_main;
      RadioButton rbHomeMain = rootView.findViewById(id);
      if (rbHomeMain == null) {
        break missingId;
      }

      id = R.id.rb_mine_main;
      RadioButton rbMineMain = rootView.findViewById(id);
      if (rbMineMain == null) {
        break missingId;
      }

      id = R.id.tv_workspace_main;
      TextView tvWorkspaceMain = rootView.findViewById(id);
      if (tvWorkspaceMain == null) {
        break missingId;
      }

      // Typed as View, so any view class with this id satisfies the lookup.
      id = R.id.view_workspace_main;
      View viewWorkspaceMain = rootView.findViewById(id);
      if (viewWorkspaceMain == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root is passed twice, as rootView and as
      // container.
      return new ActivityMainBinding((ConstraintLayout) rootView, container, ivPlaceholder1Main,
          ivPlaceholder2Main, navHostFragment, navView, rbHomeMain, rbMineMain, tvWorkspaceMain,
          viewWorkspaceMain);
    }
    // Only the first missing id is reported. For example, if nav_view and tv_workspace_main are
    // both absent, the message names nav_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
