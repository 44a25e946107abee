/*
 * Binds the more_banners_row layout to a holder exposing a CardView, a RelativeLayout and an
 * ImageView under a RelativeLayout root. inflate creates the views and delegates to bind. bind
 * requires all three ids to resolve and otherwise throws a NullPointerException naming the first
 * missing one in lookup order.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class MoreBannersRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewLayout;

  @NonNull
  public final RelativeLayout moreBannerCardViewLayout;

  @NonNull
  public final ImageView moreBannerImageView;

  /**
   * Private, so bind is the only way to get an instance, and every field it receives is non-null.
   */
  private MoreBannersRowBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewLayout, @NonNull RelativeLayout moreBannerCardViewLayout,
      @NonNull ImageView moreBannerImageView) {
    this.rootView = rootView;
    this.cardViewLayout = cardViewLayout;
    this.moreBannerCardViewLayout = moreBannerCardViewLayout;
    this.moreBannerImageView = moreBannerImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreBannersRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreBannersRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since attach is false. attachToParent true requires
    // a non-null parent, or addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.more_banners_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreBannersRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Order matters only for the error. If cardViewLayout and moreBannerImageView are both
      // missing, the break at cardViewLayout means only its name appears.
      id = R.id.cardViewLayout;
      CardView cardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLayout == null) {
        break missingId;
      }

      id = R.id.moreBannerCardViewLayout;
      RelativeLayout moreBannerCardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreBannerCardViewLayout == null) {
        break missingId;
      }

      id = R.id.moreBannerImageView;
      ImageView moreBannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (moreBannerImageView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new MoreBannersRowBinding((RelativeLayout) rootView, cardViewLayout,
          moreBannerCardViewLayout, moreBannerImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
