/*
 * Gives typed access to the caption layout, caption title and image of the
 * layout_home_banner_small_carousel_row layout, and exposes its ConstraintLayout root under a
 * second name. Both inflate methods end in bind, which looks up the three child ids in order and
 * throws on the first one missing. The row layout field needs no lookup because it is the root
 * itself.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class LayoutHomeBannerSmallCarouselRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout smallCaptionLayout;

  @NonNull
  public final TextView smallCaptionTitle;

  @NonNull
  public final ImageView smallCarouselRowImage;

  /**
   * Refers to the same object as getRoot(), not to a separate child view.
   */
  @NonNull
  public final ConstraintLayout smallCarouselRowLayout;

  private LayoutHomeBannerSmallCarouselRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout smallCaptionLayout, @NonNull TextView smallCaptionTitle,
      @NonNull ImageView smallCarouselRowImage,
      @NonNull ConstraintLayout smallCarouselRowLayout) {
    this.rootView = rootView;
    this.smallCaptionLayout = smallCaptionLayout;
    this.smallCaptionTitle = smallCaptionTitle;
    this.smallCarouselRowImage = smallCarouselRowImage;
    this.smallCarouselRowLayout = smallCarouselRowLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeBannerSmallCarouselRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeBannerSmallCarouselRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; addView below attaches the root only when attachToParent is true,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_home_banner_small_carousel_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeBannerSmallCarouselRowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // If the image and the caption title are both missing, id is R.id.smallCaptionTitle on break,
    // because that view is looked up first.
    missingId: {
      id = R.id.smallCaptionLayout;
      LinearLayout smallCaptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (smallCaptionLayout == null) {
        break missingId;
      }

      id = R.id.smallCaptionTitle;
      TextView smallCaptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallCaptionTitle == null) {
        break missingId;
      }

      id = R.id.smallCarouselRowImage;
      ImageView smallCarouselRowImage = ViewBindings.findChildViewById(rootView, id);
      if (smallCarouselRowImage == null) {
        break missingId;
      }

      // Taken from the root by a cast, outside the null checks, since the root already exists; a
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout smallCarouselRowLayout = (ConstraintLayout) rootView;

      return new LayoutHomeBannerSmallCarouselRowBinding((ConstraintLayout) rootView,
          smallCaptionLayout, smallCaptionTitle, smallCarouselRowImage, smallCarouselRowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
