/*
 * Wraps the layout_more_banner_small_carousel view tree so callers get typed references to its
 * RecyclerView and title TextView without repeated id lookups. Both inflate overloads build the
 * tree and hand its root to bind. bind can also be called on a tree inflated elsewhere; it
 * resolves each required child by id and builds the holder. A missing child ends in a
 * NullPointerException naming the absent id, so a holder that was built has every field set.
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

public final class LayoutMoreBannerSmallCarouselBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewSmallCarousel;

  @NonNull
  public final TextView textViewCarouselGroupTitle;

  private LayoutMoreBannerSmallCarouselBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutMoreBannerSmallCarouselBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreBannerSmallCarouselBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent turns the root's layout_ attributes into LayoutParams for that
    // parent type. Passing false makes inflate return the layout root itself rather than parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.layout_more_banner_small_carousel, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreBannerSmallCarouselBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // A break skips the return and lands on the error code below, with id still holding the failed
    // lookup; if only the title is missing, id is R.id.textViewCarouselGroupTitle there.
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

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutMoreBannerSmallCarouselBinding((RelativeLayout) rootView,
          recyclerViewSmallCarousel, textViewCarouselGroupTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
