/*
 * Binds the linked_accounts_row view tree and exposes a CircleImageView, a name TextView, a
 * RelativeLayout, a TextView held as tvUnLinkBuddy and one View of unspecified type. inflate
 * creates the tree and passes its root to bind. bind resolves five ids in order and builds the
 * holder only if all are found. The first missing id is reported by resource name in a
 * NullPointerException.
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
import com.solvilin.client.view.widgets.CircleImageView;

public final class LinkedAccountsRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView accountHolderImageView;

  @NonNull
  public final TextView accountHolderName;

  @NonNull
  public final RelativeLayout checkedLayout;

  @NonNull
  public final TextView tvUnLinkBuddy;

  @NonNull
  public final View view;

  private LinkedAccountsRowBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView accountHolderImageView, @NonNull TextView accountHolderName,
      @NonNull RelativeLayout checkedLayout, @NonNull TextView tvUnLinkBuddy, @NonNull View view) {
    this.rootView = rootView;
    this.accountHolderImageView = accountHolderImageView;
    this.accountHolderName = accountHolderName;
    this.checkedLayout = checkedLayout;
    this.tvUnLinkBuddy = tvUnLinkBuddy;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkedAccountsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkedAccountsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent yields matching LayoutParams, and false keeps the returned view as
    // the row root for bind.
    View root = inflater.inflate(R.layout.linked_accounts_row, parent, false);
    // attachToParent true assumes parent is non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkedAccountsRowBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // The order is accountHolderImageView, accountHolderName, checkedLayout, tvUnLinkBuddy, view;
    // a missing checkedLayout breaks with id at R.id.checkedLayout and skips the last two.
    missingId: {
      id = R.id.accountHolderImageView;
      CircleImageView accountHolderImageView = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderImageView == null) {
        break missingId;
      }

      id = R.id.accountHolderName;
      TextView accountHolderName = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderName == null) {
        break missingId;
      }

      id = R.id.checkedLayout;
      RelativeLayout checkedLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkedLayout == null) {
        break missingId;
      }

      id = R.id.tvUnLinkBuddy;
      TextView tvUnLinkBuddy = ViewBindings.findChildViewById(rootView, id);
      if (tvUnLinkBuddy == null) {
        break missingId;
      }

      id = R.id.view;
      // Declared as plain View, so any view type with this id is accepted and only its absence can
      // fail the lookup.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast.
      return new LinkedAccountsRowBinding((RelativeLayout) rootView, accountHolderImageView,
          accountHolderName, checkedLayout, tvUnLinkBuddy, view);
    }
    // Turns the last attempted id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
