/*
 * Binds the policies_row layout, rooted at a RelativeLayout, to a check box, a LinearLayout and a
 * text view. Both inflate overloads end in bind, which resolves every child by id once, so callers
 * can use the fields without null checks. The one-argument inflate creates a detached root for the
 * caller to place.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Holds the views of the policies_row layout; every field is non-null once bind returns. */
public final class PoliciesRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox policyCheckBox;

  @NonNull
  public final LinearLayout policyLayout;

  @NonNull
  public final TextView policyText;

  private PoliciesRowBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox policyCheckBox, @NonNull LinearLayout policyLayout, @NonNull TextView policyText) {
    this.rootView = rootView;
    this.policyCheckBox = policyCheckBox;
    this.policyLayout = policyLayout;
    this.policyText = policyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoliciesRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoliciesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that match the
    // parent's type. When attachToParent is true the root is added afterwards, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.policies_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoliciesRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so a break leaves id naming the first missing
    // child, in the order check box, layout, text. That name becomes the NullPointerException
    // message below.
    missingId: {
      id = R.id.policyCheckBox;
      CheckBox policyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (policyCheckBox == null) {
        break missingId;
      }

      id = R.id.policyLayout;
      LinearLayout policyLayout = ViewBindings.findChildViewById(rootView, id);
      if (policyLayout == null) {
        break missingId;
      }

      id = R.id.policyText;
      TextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new PoliciesRowBinding((RelativeLayout) rootView, policyCheckBox, policyLayout, policyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
