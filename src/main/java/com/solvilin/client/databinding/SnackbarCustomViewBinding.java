/*
 * Binds the snackbar_custom_view layout, a RelativeLayout root with a single message text view.
 * inflate builds the tree and passes it to bind. bind finds the message by id and exposes the root
 * both through getRoot and as snackbarLayout, or throws a NullPointerException naming the id if
 * the message is absent.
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

public final class SnackbarCustomViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView message;

  /**
   * Same object as rootView; bind assigns the one cast root to both.
   */
  @NonNull
  public final RelativeLayout snackbarLayout;

  private SnackbarCustomViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView message,
      @NonNull RelativeLayout snackbarLayout) {
    this.rootView = rootView;
    this.message = message;
    this.snackbarLayout = snackbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The branch below calls parent.addView itself, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.snackbar_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarCustomViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast follows the message lookup, so a root of another type fails only when the message
      // exists.
      RelativeLayout snackbarLayout = (RelativeLayout) rootView;

      return new SnackbarCustomViewBinding((RelativeLayout) rootView, message, snackbarLayout);
    }
    // With only one lookup, id is always R.id.message when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
