/*
 * A RequestBuilder whose overrides return GlideRequest instead of the base type, so calls chained
 * from GlideRequests keep this type. Each override calls the base method and casts the result. The
 * cast holds because the base builder returns itself, and clone returns an object of the same
 * class.
 */
package com.alneza.detect.config;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;

/**
 * The RequestBuilder of GlideRequests, written by hand in the shape Glide's annotation processor
 * gives; only the calls the app makes are typed here.
 */
@SuppressWarnings({
    "unused",
    "deprecation"
})
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  // Package-private: GlideRequests.as is where these builders are created.
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager ,transcodeClass, context);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    // The cast keeps the chain typed as GlideRequest after a transformation is added.
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    // Object.clone keeps the runtime class, so the copy is still a GlideRequest.
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
