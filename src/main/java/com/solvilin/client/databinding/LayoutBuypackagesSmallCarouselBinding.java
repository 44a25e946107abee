/*
 * Gives typed access to the RecyclerView and title TextView of the
 * layout_buypackages_small_carousel layout, whose root is a RelativeLayout. Both inflate methods
 * end in bind, which looks up the two ids in turn and throws on the first one missing, so a
 * constructed binding never holds a null view.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class LayoutBuypackagesSmallCarouselBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewSmallCarousel;

  @NonNull
  public final TextView textViewCarouselGroupTitle;

  private LayoutBuypackagesSmallCarouselBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewSmallCarousel,
      @NonNull TextView textViewCarouselGroupTitle) {
    this.rootView = rootView;
    this.recyclerViewSmallCarousel = recyclerViewSmallCarousel;
    this.textViewCarouselGroupTitle = textViewCarouselGroupTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBuypackagesSmallCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so nothing is attached and the root gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBuypackagesSmallCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attaching is asked for, addView below does it, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_buypackages_small_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBuypackagesSmallCarouselBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Breaking out leaves id set to the lookup that failed; if both views are missing, only
    // recyclerViewSmallCarousel is reported, since it is checked first.
    missingId: {
      id = R.id.recyclerViewSmallCarousel;
      RecyclerView recyclerViewSmallCarousel = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSmallCarousel == null) {
        break missingId;
      }

      id = R.id.textViewCarouselGroupTitle;
      TextView textViewCarouselGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCarouselGroupTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new LayoutBuypackagesSmallCarouselBinding((RelativeLayout) rootView,
          recyclerViewSmallCarousel, textViewCarouselGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
