/*
 * Binds the select_payment_method_row layout, rooted at a RelativeLayout, to two containers, two
 * text views and an image. inflate builds the row and passes it to bind; bind can also take a view
 * inflated elsewhere. bind looks up all five children in a fixed order and throws on the first one
 * absent, so every field of a returned binding refers to a real view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Holds the views of the select_payment_method_row layout; every field is non-null once bind returns. */
public final class SelectPaymentMethodRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout casualLayout;

  @NonNull
  public final TextView casualValue;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout payCasualRate;

  @NonNull
  public final ImageView paymentImage;

  private SelectPaymentMethodRowBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout casualLayout, @NonNull TextView casualValue, @NonNull TextView name, @NonNull LinearLayout payCasualRate, @NonNull ImageView paymentImage) {
    this.rootView = rootView;
    this.casualLayout = casualLayout;
    this.casualValue = casualValue;
    this.name = name;
    this.payCasualRate = payCasualRate;
    this.paymentImage = paymentImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPaymentMethodRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPaymentMethodRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false. Adding is done below
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.select_payment_method_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPaymentMethodRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so a break leaves the failing id in place. For
    // example, if casualLayout and casualValue are found but name is absent, payCasualRate and
    // paymentImage are never searched, and the message names id/name.
    missingId: {
      id = R.id.casualLayout;
      LinearLayout casualLayout = ViewBindings.findChildViewById(rootView, id);
      if (casualLayout == null) {
        break missingId;
      }

      id = R.id.casualValue;
      TextView casualValue = ViewBindings.findChildViewById(rootView, id);
      if (casualValue == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.payCasualRate;
      LinearLayout payCasualRate = ViewBindings.findChildViewById(rootView, id);
      if (payCasualRate == null) {
        break missingId;
      }

      id = R.id.paymentImage;
      ImageView paymentImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentImage == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout and throws ClassCastException
      // otherwise.
      return new SelectPaymentMethodRowBinding((RelativeLayout) rootView, casualLayout, casualValue, name, payCasualRate, paymentImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised here, when the binding is created, rather than later when a field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
