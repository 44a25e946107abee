/*
 * Inflates the profile row layout or wraps an already inflated one, keeping the root and its image
 * button and text view in final fields. Both inflate overloads end in bind, which looks up each
 * child by id and either builds the binding or throws naming the first id it could not find.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ViewProfileRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton image;

  @NonNull
  public final TextView itemTextView;

  /**
   * Refers to the same object as rootView, since bind casts the root view itself into this field
   * rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  private ViewProfileRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton image,
      @NonNull TextView itemTextView, @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.image = image;
    this.itemTextView = itemTextView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.view_profile_row, parent, false);
    if (attachToParent) {
      // Parent must be non-null whenever attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.image;
      ImageButton image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.itemTextView;
      TextView itemTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a RelativeLayout.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new ViewProfileRowBinding((RelativeLayout) rootView, image, itemTextView, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
