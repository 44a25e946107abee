/*
 * Binds one line of the payment breakdown. inflate builds the line's view tree, and bind pulls the
 * title and value TextViews out of it by id, returning a binding whose fields point into that
 * tree. The root is exposed twice, through getRoot and through amountLayout, so changing
 * visibility or padding through either one changes the same view.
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

/**
 * Typed views for amount_dynamic_layout: one line of the payment breakdown, its title on the left
 * and its value on the right.
 */
public final class AmountDynamicLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is never looked up by id. bind passes the root view for it, so it is always the
   * same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout amountLayout;

  @NonNull
  public final TextView amountTitle;

  @NonNull
  public final TextView accountBalanceValue;

  private AmountDynamicLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout
      amountLayout, @NonNull TextView amountTitle, @NonNull TextView accountBalanceValue) {
    this.rootView = rootView;
    this.amountLayout = amountLayout;
    this.amountTitle = amountTitle;
    this.accountBalanceValue = accountBalanceValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmountDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmountDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, but the parent is still passed so the inflater sizes the line
    // with that parent's layout params. The addView below does the attaching when asked, and it
    // throws if parent is null.
    View root = inflater.inflate(R.layout.amount_dynamic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmountDynamicLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.amountTitle;
      TextView amountTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTitle == null) {
        break missingId;
      }

      // The title is checked first, so when both TextViews are absent the error names amountTitle.
      id = R.id.accountBalanceValue;
      TextView accountBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceValue == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes these casts throw ClassCastException instead of
      // the missing-view error.
      return new AmountDynamicLayoutBinding((RelativeLayout) rootView, (RelativeLayout) rootView,
          amountTitle, accountBalanceValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
