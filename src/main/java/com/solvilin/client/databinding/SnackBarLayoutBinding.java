/*
 * Binds the snack_bar_layout layout to an image, a title and an undo text view under a
 * LinearLayout root. inflate creates the tree and passes it to bind. bind looks up the three
 * children by id and builds the binding only if all three are present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class SnackBarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView snackImageView;

  @NonNull
  public final TextView snackTitle;

  /**
   * Declared as a TextView, so it is typed as text rather than as a Button.
   */
  @NonNull
  public final TextView undoBtn;

  private SnackBarLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView snackImageView,
      @NonNull TextView snackTitle, @NonNull TextView undoBtn) {
    this.rootView = rootView;
    this.snackImageView = snackImageView;
    this.snackTitle = snackTitle;
    this.undoBtn = undoBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching is done afterwards with parent.addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.snack_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackBarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.snackImageView;
      ImageView snackImageView = ViewBindings.findChildViewById(rootView, id);
      if (snackImageView == null) {
        break missingId;
      }

      id = R.id.snackTitle;
      TextView snackTitle = ViewBindings.findChildViewById(rootView, id);
      if (snackTitle == null) {
        break missingId;
      }

      id = R.id.undoBtn;
      TextView undoBtn = ViewBindings.findChildViewById(rootView, id);
      if (undoBtn == null) {
        break missingId;
      }

      // The cast to LinearLayout runs last, so a wrong root type is reported as ClassCastException
      // only after all three ids are found.
      return new SnackBarLayoutBinding((LinearLayout) rootView, snackImageView, snackTitle,
          undoBtn);
    }
    // For example, if the image and title exist but undoBtn does not, id is R.id.undoBtn here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
