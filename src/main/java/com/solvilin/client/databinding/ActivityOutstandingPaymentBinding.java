/*
 * Keeps typed references to the outstanding-payment layout's toolbar, title TextView and payments
 * RecyclerView. inflate builds the layout and passes its root to bind. bind locates each id in
 * order and returns an instance only when all three exist. Otherwise it throws with the missing
 * id's name.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Typed handles to the views of activity_outstanding_payment. */
public final class ActivityOutstandingPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Typed as RecyclerView so callers can set an adapter and layout manager without casting.
   */
  @NonNull
  public final RecyclerView rvOutstandingPayments;

  private ActivityOutstandingPaymentBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull RecyclerView rvOutstandingPayments) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.rvOutstandingPayments = rvOutstandingPayments;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOutstandingPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutstandingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the layout root comes back, while a non-null parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_outstanding_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutstandingPaymentBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups below share this block. The first null exits it and leaves id naming that
    // view.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.rvOutstandingPayments;
      RecyclerView rvOutstandingPayments = ViewBindings.findChildViewById(rootView, id);
      if (rvOutstandingPayments == null) {
        break missingId;
      }

      // Constructed only after every lookup succeeded. The root passed to bind must be a
      // RelativeLayout for the cast to succeed.
      return new ActivityOutstandingPaymentBinding((RelativeLayout) rootView, toolbar, toolbarTitle, rvOutstandingPayments);
    }
    // Example: with rvOutstandingPayments missing, id equals R.id.rvOutstandingPayments, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
