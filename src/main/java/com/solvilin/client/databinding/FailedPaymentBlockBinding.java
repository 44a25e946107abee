/*
 * Binds failed_payment_block, a LinearLayout holding a title TextView and a btnPayment Button.
 * bind checks title before btnPayment and builds the binding only once both are found.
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

/** Typed handles to the views of failed_payment_block. */
public final class FailedPaymentBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button btnPayment;

  /**
   * Only bind calls this, after both lookups succeed, which is what keeps title and btnPayment
   * non-null.
   */
  private FailedPaymentBlockBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull Button btnPayment) {
    this.rootView = rootView;
    this.title = title;
    this.btnPayment = btnPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FailedPaymentBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FailedPaymentBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false gives the block LayoutParams of that parent's kind
    // without adding it twice. The addView below is the only place it is attached.
    View root = inflater.inflate(R.layout.failed_payment_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FailedPaymentBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.btnPayment;
      Button btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even when both children were found.
      return new FailedPaymentBlockBinding((LinearLayout) rootView, title, btnPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
