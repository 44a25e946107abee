/*
 * Gives typed access to the buy package banners row: a root RelativeLayout, plus a RelativeLayout,
 * an ImageView and a CardView found below it by ID. inflate builds the tree from the layout
 * resource and passes it to bind. bind checks the three IDs in order and throws on the first one
 * absent, so no field of a returned instance is null.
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

public final class BuyPackageBannersRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buyPackageBannerCardViewLayout;

  @NonNull
  public final ImageView buyPackageBannerImageView;

  @NonNull
  public final CardView cardViewLayout;

  /**
   * Private; bind calls it only after all three lookups have succeeded.
   */
  private BuyPackageBannersRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buyPackageBannerCardViewLayout,
      @NonNull ImageView buyPackageBannerImageView, @NonNull CardView cardViewLayout) {
    this.rootView = rootView;
    this.buyPackageBannerCardViewLayout = buyPackageBannerCardViewLayout;
    this.buyPackageBannerImageView = buyPackageBannerImageView;
    this.cardViewLayout = cardViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyPackageBannersRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyPackageBannersRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that suit it, while the add is
    // done separately below.
    View root = inflater.inflate(R.layout.buy_package_banners_row, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyPackageBannersRowBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.buyPackageBannerCardViewLayout;
      // The lookup searches below the root, so buyPackageBannerCardViewLayout has to be a
      // descendant with that ID even though its type matches the root's.
      RelativeLayout buyPackageBannerCardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyPackageBannerCardViewLayout == null) {
        break missingId;
      }

      id = R.id.buyPackageBannerImageView;
      ImageView buyPackageBannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (buyPackageBannerImageView == null) {
        break missingId;
      }

      id = R.id.cardViewLayout;
      CardView cardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLayout == null) {
        break missingId;
      }

      return new BuyPackageBannersRowBinding((RelativeLayout) rootView,
          buyPackageBannerCardViewLayout, buyPackageBannerImageView, cardViewLayout);
    }
    // For example, a layout without cardViewLayout gives a message that ends in
    // ":id/cardViewLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
