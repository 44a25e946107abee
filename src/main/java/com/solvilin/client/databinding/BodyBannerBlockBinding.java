/*
 * Wraps the body_banner_block layout, whose root is a RelativeLayout with no child views bound, so
 * getRoot is the only thing the binding exposes.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilin.client.R;

public final class BodyBannerBlockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private BodyBannerBlockBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BodyBannerBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BodyBannerBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.body_banner_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BodyBannerBlockBinding bind(@NonNull View rootView) {
    // bind makes no id lookups, so this is its only check; without it, casting null succeeds in
    // Java and the binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BodyBannerBlockBinding((RelativeLayout) rootView);
  }
}
