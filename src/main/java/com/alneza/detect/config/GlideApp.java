package com.alneza.detect.config;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * The app's Glide entry point, written by hand in the shape Glide's annotation processor gives
 * from MyAppGlideModule (only the entries the app calls).
 */
public final class GlideApp {
  private GlideApp() {
  }

  /**
   * @see Glide#with(Activity)
   */
  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  /**
   * @see Glide#with(View)
   */
  @NonNull
  public static GlideRequests with(@NonNull View view) {
    return (GlideRequests) Glide.with(view);
  }
}
