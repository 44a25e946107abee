/*
 * Gives typed access to the layout_more_banner_small_carousel_row view tree: the row's ImageView
 * and its ConstraintLayout root. inflate builds the tree and passes its root to bind. bind looks
 * up the image by id and throws a NullPointerException naming that id if the image is absent. The
 * layout field is not looked up; it is the root itself, so a valid holder needs only one
 * successful search.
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

public final class LayoutMoreBannerSmallCarouselRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView smallCarouselRowImage;

  /**
   * Same object as rootView, exposed as a public field, while rootView is reached only through
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout smallCarouselRowLayout;

  private LayoutMoreBannerSmallCarouselRowBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutMoreBannerSmallCarouselRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreBannerSmallCarouselRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes resolve against it, and false keeps the
    // returned view as the row's own root for bind.
    View root = inflater.inflate(R.layout.layout_more_banner_small_carousel_row, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreBannerSmallCarouselRowBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Only one lookup can fail in this block, so reaching the code after it means id is
    // R.id.smallCarouselRowImage.
    missingId: {
      id = R.id.smallCarouselRowImage;
      ImageView smallCarouselRowImage = ViewBindings.findChildViewById(rootView, id);
      if (smallCarouselRowImage == null) {
        break missingId;
      }

      // The root doubles as the row layout, so no id search is done; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout smallCarouselRowLayout = (ConstraintLayout) rootView;

      return new LayoutMoreBannerSmallCarouselRowBinding((ConstraintLayout) rootView,
          smallCarouselRowImage, smallCarouselRowLayout);
    }
    // The numeric id is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
