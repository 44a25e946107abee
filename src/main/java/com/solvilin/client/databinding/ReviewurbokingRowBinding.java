/*
 * Binds the reviewurboking_row layout, rooted at a RelativeLayout, to its date text view and its
 * reviewBookingRowLayout container. inflate creates the row and hands it to bind, while bind alone
 * serves a view inflated elsewhere. Once bind returns, both fields are set, because a missing
 * child throws instead.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Holds the views of the reviewurboking_row layout; every field is non-null once bind returns. */
public final class ReviewurbokingRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout reviewBookingRowLayout;

  private ReviewurbokingRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView date, @NonNull LinearLayout reviewBookingRowLayout) {
    this.rootView = rootView;
    this.date = date;
    this.reviewBookingRowLayout = reviewBookingRowLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewurbokingRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewurbokingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since attachToRoot is false. The root is added
    // below when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.reviewurboking_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewurbokingRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date;
      // ViewBindings.findChildViewById searches the root's descendants but not the root itself, so
      // a root that carries R.id.date does not satisfy this lookup.
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.reviewBookingRowLayout;
      LinearLayout reviewBookingRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewBookingRowLayout == null) {
        break missingId;
      }

      return new ReviewurbokingRowBinding((RelativeLayout) rootView, date, reviewBookingRowLayout);
    }
    // getResourceName gives the full package:type/entry name, so a missing date yields a message
    // ending in id/date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
