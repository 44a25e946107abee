/*
 * Binds continuous_session_row_item, a RelativeLayout root holding two TextViews named sessionDate
 * and timeRange. inflate builds the view tree and hands it to bind, and bind can also be given a
 * row view that already exists. Lookups run sessionDate first and then timeRange, and the first
 * one that is absent ends the search with an error.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Holds the views of the continuous_session_row_item layout; every field is non-null once bind returns. */
public final class ContinuousSessionRowItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView sessionDate;

  @NonNull
  public final TextView timeRange;

  private ContinuousSessionRowItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView sessionDate, @NonNull TextView timeRange) {
    this.rootView = rootView;
    this.sessionDate = sessionDate;
    this.timeRange = timeRange;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContinuousSessionRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContinuousSessionRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the returned view the row itself.
    // With attach true, LayoutInflater.inflate would return the parent, which bind could not cast
    // to RelativeLayout.
    View root = inflater.inflate(R.layout.continuous_session_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContinuousSessionRowItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sessionDate;
      TextView sessionDate = ViewBindings.findChildViewById(rootView, id);
      if (sessionDate == null) {
        break missingId;
      }

      id = R.id.timeRange;
      // If the view found under timeRange is not a TextView, this assignment throws
      // ClassCastException rather than the missing-view NullPointerException.
      TextView timeRange = ViewBindings.findChildViewById(rootView, id);
      if (timeRange == null) {
        break missingId;
      }

      return new ContinuousSessionRowItemBinding((RelativeLayout) rootView, sessionDate, timeRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
