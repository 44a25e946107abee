/*
 * Gives typed access to the row image of the layout_buypackages_small_carousel_row layout and
 * exposes its ConstraintLayout root under a second name as well. bind needs only one lookup, so it
 * checks the image directly and throws without a labeled block. Both inflate methods end in bind.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class LayoutBuypackagesSmallCarouselRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView smallCarouselRowImage;

  /**
   * The same object that getRoot returns; bind sets it by casting rootView.
   */
  @NonNull
  public final ConstraintLayout smallCarouselRowLayout;

  private LayoutBuypackagesSmallCarouselRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView smallCarouselRowImage,
      @NonNull ConstraintLayout smallCarouselRowLayout) {
    this.rootView = rootView;
    this.smallCarouselRowImage = smallCarouselRowImage;
    this.smallCarouselRowLayout = smallCarouselRowLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBuypackagesSmallCarouselRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBuypackagesSmallCarouselRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; when attachToParent is true, addView adds the root to parent, which
    // must then be non-null.
    View root = inflater.inflate(R.layout.layout_buypackages_small_carousel_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBuypackagesSmallCarouselRowBinding bind(@NonNull View rootView) {
    ImageView smallCarouselRowImage =
        ViewBindings.findChildViewById(rootView, R.id.smallCarouselRowImage);
    if (smallCarouselRowImage == null) {
      // The id is resolved to its resource name, so the exception names the missing image view
      // rather than a number.
      String missingId = rootView.getResources().getResourceName(R.id.smallCarouselRowImage);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // No lookup is needed because this is the root itself and cannot be missing, but the cast
    // throws ClassCastException if rootView is not a ConstraintLayout.
    ConstraintLayout smallCarouselRowLayout = (ConstraintLayout) rootView;

    return new LayoutBuypackagesSmallCarouselRowBinding((ConstraintLayout) rootView,
        smallCarouselRowImage, smallCarouselRowLayout);
  }
}
