/*
 * Binds the pending_agreement_block layout, whose root is a LinearLayout, to typed view fields.
 * Callers either inflate the layout, optionally adding it to a parent, or bind a view that is
 * already inflated. Both paths end in bind, which looks up each required child once and throws if
 * any is absent, so callers can use the fields without null checks.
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

/** Typed handles to the views of pending_agreement_block. */
public final class PendingAgreementBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button btnReviewAgreement;

  private PendingAgreementBlockBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull Button btnReviewAgreement) {
    this.rootView = rootView;
    this.title = title;
    this.btnReviewAgreement = btnReviewAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingAgreementBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingAgreementBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params that match the parent's
    // type, without adding it. Adding happens just below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pending_agreement_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingAgreementBlockBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, and the first absent child breaks out with its id still in id.
    // For example, a layout without btnReviewAgreement is reported by that entry's resource name.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.btnReviewAgreement;
      Button btnReviewAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnReviewAgreement == null) {
        break missingId;
      }

      return new PendingAgreementBlockBinding((LinearLayout) rootView, title, btnReviewAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
