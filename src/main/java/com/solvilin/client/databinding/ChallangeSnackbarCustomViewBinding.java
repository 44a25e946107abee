/*
 * Binds the challenge snackbar custom view layout, whose root RelativeLayout must contain one
 * TextView with a known ID. bind looks up confirmTextView and throws, naming that ID, if it is
 * absent. Otherwise it returns an instance in which snackbarLayout and the private root are the
 * same view.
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

public final class ChallangeSnackbarCustomViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final RelativeLayout snackbarLayout;

  /**
   * Private; reached only through bind after confirmTextView was found.
   */
  private ChallangeSnackbarCustomViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView confirmTextView, @NonNull RelativeLayout snackbarLayout) {
    this.rootView = rootView;
    this.confirmTextView = confirmTextView;
    this.snackbarLayout = snackbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallangeSnackbarCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallangeSnackbarCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params for the root. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.challange_snackbar_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallangeSnackbarCustomViewBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.confirmTextView;
      TextView confirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }

      // snackbarLayout is the root, not a lookup. A root that is not a RelativeLayout throws
      // ClassCastException here, after the ID check has already passed.
      RelativeLayout snackbarLayout = (RelativeLayout) rootView;

      return new ChallangeSnackbarCustomViewBinding((RelativeLayout) rootView, confirmTextView,
          snackbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
