/*
 * Wraps one outstandingpayment_item tree: description, amount, date and site name texts plus the
 * btnCompletePayment button. Either inflate overload builds the layout and delegates to bind,
 * which resolves the five children in field order and throws NullPointerException naming the first
 * absent id. Callers keep the binding per item and write into the public fields, and getRoot is
 * the view to place in a list or container.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Typed handles to the views of outstandingpayment_item. */
public final class OutstandingpaymentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView outstandingPaymentDescription;

  @NonNull
  public final TextView outstandingPaymentAmount;

  @NonNull
  public final TextView outstandingPaymentDate;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final Button btnCompletePayment;

  /**
   * Private so every instance passes through bind's null checks.
   */
  private OutstandingpaymentItemBinding(@NonNull LinearLayout rootView, @NonNull TextView outstandingPaymentDescription, @NonNull TextView outstandingPaymentAmount, @NonNull TextView outstandingPaymentDate, @NonNull TextView siteName, @NonNull Button btnCompletePayment) {
    this.rootView = rootView;
    this.outstandingPaymentDescription = outstandingPaymentDescription;
    this.outstandingPaymentAmount = outstandingPaymentAmount;
    this.outstandingPaymentDate = outstandingPaymentDate;
    this.siteName = siteName;
    this.btnCompletePayment = btnCompletePayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutstandingpaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutstandingpaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed: parent only supplies LayoutParams here, and the explicit addView
    // below handles attachment.
    View root = inflater.inflate(R.layout.outstandingpayment_item, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutstandingpaymentItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the code after the labelled block knows which id was missing.
    int id;
    missingId: {
      id = R.id.outstandingPaymentDescription;
      // Matches only views below rootView; an id on rootView itself is not found.
      TextView outstandingPaymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (outstandingPaymentDescription == null) {
        break missingId;
      }

      id = R.id.outstandingPaymentAmount;
      TextView outstandingPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (outstandingPaymentAmount == null) {
        break missingId;
      }

      id = R.id.outstandingPaymentDate;
      TextView outstandingPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (outstandingPaymentDate == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.btnCompletePayment;
      Button btnCompletePayment = ViewBindings.findChildViewById(rootView, id);
      if (btnCompletePayment == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new OutstandingpaymentItemBinding((LinearLayout) rootView, outstandingPaymentDescription, outstandingPaymentAmount, outstandingPaymentDate, siteName, btnCompletePayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
