/*
 * Binds the social_share layout, a RelativeLayout root holding an image and a name text view.
 * inflate creates the tree and hands it to bind. bind casts the root, looks up the two children by
 * id, and returns a binding whose root and categoryCell are the same view. It throws a
 * NullPointerException naming the first child id it cannot find.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class SocialShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same view as rootView: the constructor receives the cast root in both positions.
   */
  @NonNull
  public final RelativeLayout categoryCell;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final TextView shareName;

  private SocialShareBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout categoryCell, @NonNull ImageView shareImage,
      @NonNull TextView shareName) {
    this.rootView = rootView;
    this.categoryCell = categoryCell;
    this.shareImage = shareImage;
    this.shareName = shareName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by hand afterwards, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.social_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException and no id is reported.
      RelativeLayout categoryCell = (RelativeLayout) rootView;

      id = R.id.shareImage;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.shareName;
      TextView shareName = ViewBindings.findChildViewById(rootView, id);
      if (shareName == null) {
        break missingId;
      }

      // categoryCell is passed twice, filling both rootView and the public categoryCell field.
      return new SocialShareBinding(categoryCell, categoryCell, shareImage, shareName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
