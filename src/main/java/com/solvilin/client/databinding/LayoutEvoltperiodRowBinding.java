/*
 * Wraps one inflated layout_evoltperiod_row view tree and exposes its period container and text
 * view as typed fields. Either inflate method builds the tree and hands it to bind, which looks up
 * each child by id and throws if any is absent, so a returned instance always holds both views.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Typed handles to the views of layout_evoltperiod_row. */
public final class LayoutEvoltperiodRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout periodLayout;

  @NonNull
  public final TextView periodTextView;

  /**
   * Private so that instances come only from bind, after both views have been found.
   */
  private LayoutEvoltperiodRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout periodLayout, @NonNull TextView periodTextView) {
    this.rootView = rootView;
    this.periodLayout = periodLayout;
    this.periodTextView = periodTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEvoltperiodRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams from the root's layout attributes,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEvoltperiodRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only supplies LayoutParams, and attaching is
    // left to addView below so it happens only when asked.
    View root = inflater.inflate(R.layout.layout_evoltperiod_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEvoltperiodRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.periodLayout;
      LinearLayout periodLayout = ViewBindings.findChildViewById(rootView, id);
      if (periodLayout == null) {
        break missingId;
      }

      id = R.id.periodTextView;
      TextView periodTextView = ViewBindings.findChildViewById(rootView, id);
      if (periodTextView == null) {
        break missingId;
      }

      return new LayoutEvoltperiodRowBinding((LinearLayout) rootView, periodLayout, periodTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
