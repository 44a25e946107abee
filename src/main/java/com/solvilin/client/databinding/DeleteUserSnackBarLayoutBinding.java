/*
 * Binds the delete_user_snack_bar_layout tree, whose root is a LinearLayout, to a title text view
 * and an okBtn text view. Both inflate overloads end in bind, which checks for deleteSnackBarTitle
 * and then okBtn among the root's descendants. It builds the instance only if both exist and
 * throws a NullPointerException naming the first absent id.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class DeleteUserSnackBarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteSnackBarTitle;

  @NonNull
  public final TextView okBtn;

  private DeleteUserSnackBarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteSnackBarTitle, @NonNull TextView okBtn) {
    this.rootView = rootView;
    this.deleteSnackBarTitle = deleteSnackBarTitle;
    this.okBtn = okBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteUserSnackBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteUserSnackBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced to false here, so that the returned root is always the snack bar
    // layout itself. A true attachToParent adds it to parent afterwards and requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.delete_user_snack_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteUserSnackBarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the title is absent, okBtn is never searched, and the error names the title.
      id = R.id.deleteSnackBarTitle;
      TextView deleteSnackBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteSnackBarTitle == null) {
        break missingId;
      }

      id = R.id.okBtn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      return new DeleteUserSnackBarLayoutBinding((LinearLayout) rootView, deleteSnackBarTitle,
          okBtn);
    }
    // Reached only through a break, so id is always one of the two required ids at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
