/*
 * Gives typed access to the seven named child views of the layout_home_banner_carousel_row layout,
 * under a LinearLayout root. Both inflate methods end in bind, which finds the views by id in a
 * fixed order and throws on the first one missing. The private constructor therefore only ever
 * receives non-null views, and each field keeps the same view for the life of the binding.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class LayoutHomeBannerCarouselRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout captionLayout;

  @NonNull
  public final TextView captionTitle;

  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final ImageView carouselCover;

  @NonNull
  public final TextView carouselGroupTitle;

  @NonNull
  public final RelativeLayout carouselLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  private LayoutHomeBannerCarouselRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout captionLayout, @NonNull TextView captionTitle,
      @NonNull RelativeLayout cardView, @NonNull ImageView carouselCover,
      @NonNull TextView carouselGroupTitle, @NonNull RelativeLayout carouselLayout,
      @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.captionLayout = captionLayout;
    this.captionTitle = captionTitle;
    this.cardView = cardView;
    this.carouselCover = carouselCover;
    this.carouselGroupTitle = carouselGroupTitle;
    this.carouselLayout = carouselLayout;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeBannerCarouselRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to be resolved against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeBannerCarouselRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is this layout's root; a given parent
    // only shapes its layout parameters until addView below attaches it, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.layout_home_banner_carousel_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeBannerCarouselRowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each failed lookup skips construction; if captionTitle and constraintLayout are both
    // missing, id is R.id.captionTitle and only that view is reported.
    missingId: {
      id = R.id.captionLayout;
      LinearLayout captionLayout = ViewBindings.findChildViewById(rootView, id);
      if (captionLayout == null) {
        break missingId;
      }

      id = R.id.captionTitle;
      TextView captionTitle = ViewBindings.findChildViewById(rootView, id);
      if (captionTitle == null) {
        break missingId;
      }

      id = R.id.cardView;
      RelativeLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.carouselCover;
      // The view found is cast to ImageView on assignment, so a view of another class under this
      // id throws ClassCastException instead of the missing-view error.
      ImageView carouselCover = ViewBindings.findChildViewById(rootView, id);
      if (carouselCover == null) {
        break missingId;
      }

      id = R.id.carouselGroupTitle;
      TextView carouselGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (carouselGroupTitle == null) {
        break missingId;
      }

      id = R.id.carouselLayout;
      RelativeLayout carouselLayout = ViewBindings.findChildViewById(rootView, id);
      if (carouselLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new LayoutHomeBannerCarouselRowBinding((LinearLayout) rootView, captionLayout,
          captionTitle, cardView, carouselCover, carouselGroupTitle, carouselLayout,
          constraintLayout);
    }
    // getResourceName supplies the id's full name, so the message reads like "Missing required
    // view with ID: ...:id/cardView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
