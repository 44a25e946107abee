/*
 * Binds the etfpod_linechart_bottom_row tree, whose root is a LinearLayout, to a legend marker
 * view and a legend name text view. inflate builds the tree and hands it to bind. bind requires
 * both ids among the root's descendants and throws a NullPointerException naming the first missing
 * one.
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

public final class EtfpodLinechartBottomRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View legendCircleView;

  @NonNull
  public final TextView legendNameTextView;

  private EtfpodLinechartBottomRowBinding(@NonNull LinearLayout rootView,
      @NonNull View legendCircleView, @NonNull TextView legendNameTextView) {
    this.rootView = rootView;
    this.legendCircleView = legendCircleView;
    this.legendNameTextView = legendNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtfpodLinechartBottomRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtfpodLinechartBottomRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. A true attachToParent adds the root to parent afterwards and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.etfpod_linechart_bottom_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtfpodLinechartBottomRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // legendCircleView is checked first. If both views are absent, only legendCircleView appears
      // in the error.
      id = R.id.legendCircleView;
      View legendCircleView = ViewBindings.findChildViewById(rootView, id);
      if (legendCircleView == null) {
        break missingId;
      }

      id = R.id.legendNameTextView;
      TextView legendNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (legendNameTextView == null) {
        break missingId;
      }

      return new EtfpodLinechartBottomRowBinding((LinearLayout) rootView, legendCircleView,
          legendNameTextView);
    }
    // id still holds whichever of the two ids failed, and it is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
