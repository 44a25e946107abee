/*
 * Gives typed access to the views of the contenttype_row layout, a LinearLayout cell holding a
 * CardView with a content-type name, a left icon and a right arrow. bind resolves the children by
 * id and treats the root itself as cellLayout. It then either builds the holder or throws naming
 * the first missing id. The inflate overloads only create the tree and delegate to bind.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ContenttypeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout cardViewChild;

  /**
   * Always the same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout cellLayout;

  @NonNull
  public final RelativeLayout contentTitleLayout;

  @NonNull
  public final LinearLayout contentTypeLayout;

  @NonNull
  public final TextView contentTypeName;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final ImageView videosLeftIcon;

  private ContenttypeRowBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull LinearLayout cardViewChild, @NonNull LinearLayout cellLayout,
      @NonNull RelativeLayout contentTitleLayout, @NonNull LinearLayout contentTypeLayout,
      @NonNull TextView contentTypeName, @NonNull ImageView rightArrow,
      @NonNull ImageView videosLeftIcon) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardViewChild = cardViewChild;
    this.cellLayout = cellLayout;
    this.contentTitleLayout = contentTitleLayout;
    this.contentTypeLayout = contentTypeLayout;
    this.contentTypeName = contentTypeName;
    this.rightArrow = rightArrow;
    this.videosLeftIcon = videosLeftIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContenttypeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContenttypeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. A true attachToParent is handled by addView below and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.contenttype_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContenttypeRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first and breaks out on null, so the code after the block sees the id
    // of the first view not found.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewChild;
      LinearLayout cardViewChild = ViewBindings.findChildViewById(rootView, id);
      if (cardViewChild == null) {
        break missingId;
      }

      // The root itself is used as cellLayout, with no lookup and no change to id. This cast runs
      // before the remaining lookups. A root that is not a LinearLayout therefore throws
      // ClassCastException, even if contentTitleLayout or later views are also missing.
      LinearLayout cellLayout = (LinearLayout) rootView;

      id = R.id.contentTitleLayout;
      RelativeLayout contentTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleLayout == null) {
        break missingId;
      }

      id = R.id.contentTypeLayout;
      LinearLayout contentTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentTypeLayout == null) {
        break missingId;
      }

      id = R.id.contentTypeName;
      TextView contentTypeName = ViewBindings.findChildViewById(rootView, id);
      if (contentTypeName == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // Last check. For example, if only videosLeftIcon is absent, every earlier view was found
      // and the error names videosLeftIcon.
      id = R.id.videosLeftIcon;
      ImageView videosLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (videosLeftIcon == null) {
        break missingId;
      }

      return new ContenttypeRowBinding((LinearLayout) rootView, cardView, cardViewChild, cellLayout,
          contentTitleLayout, contentTypeLayout, contentTypeName, rightArrow, videosLeftIcon);
    }
    // Turns the stored id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
