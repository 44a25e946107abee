/*
 * Gives typed access to the RecyclerView and title TextView of the
 * layout_home_banner_small_carousel layout, whose root is a RelativeLayout. Either inflate method
 * ends in bind, which looks both views up by id and throws on the first one missing, so a built
 * binding never holds null.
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

public final class LayoutHomeBannerSmallCarouselBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewSmallCarousel;

  @NonNull
  public final TextView textViewCarouselGroupTitle;

  private LayoutHomeBannerSmallCarouselBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutHomeBannerSmallCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeBannerSmallCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; when attachToParent is true, addView below appends the root
    // to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.layout_home_banner_small_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeBannerSmallCarouselBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id always holds the most recent lookup, so on break it names the first missing view;
    // recyclerViewSmallCarousel is checked, and so reported, before the title.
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

      return new LayoutHomeBannerSmallCarouselBinding((RelativeLayout) rootView,
          recyclerViewSmallCarousel, textViewCarouselGroupTitle);
    }
    // The message carries the resource name rather than the number, so the missing view can be
    // matched to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
