/*
 * Wraps one packages_row tree: the package name and expiration texts, the inner packagesLayout and
 * a SmoothCheckBox from cn.refactor.library held as pkgCheckboxBtn. Inflate passes the new layout
 * to bind, which resolves the four children in a fixed order and throws on the first missing one,
 * so all four fields are set whenever a binding is returned.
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

import cn.refactor.library.SmoothCheckBox;

import com.solvilin.client.R;

/** Holds the views of the packages_row layout; every field is non-null once bind returns. */
public final class PackagesRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView expirationTextView;

  @NonNull
  public final TextView packageNameTextView;

  @NonNull
  public final RelativeLayout packagesLayout;

  @NonNull
  public final SmoothCheckBox pkgCheckboxBtn;

  /**
   * Private; bind calls it only once all four views are found.
   */
  private PackagesRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView expirationTextView, @NonNull TextView packageNameTextView, @NonNull RelativeLayout packagesLayout, @NonNull SmoothCheckBox pkgCheckboxBtn) {
    this.rootView = rootView;
    this.expirationTextView = expirationTextView;
    this.packageNameTextView = packageNameTextView;
    this.packagesLayout = packagesLayout;
    this.pkgCheckboxBtn = pkgCheckboxBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackagesRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackagesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches: parent only gives LayoutParams, and addView below attaches when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.packages_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackagesRowBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; a break leaves it naming the missing view, e.g.
    // R.id.packagesLayout when both text views were found but that layout was not.
    int id;
    missingId: {
      id = R.id.expirationTextView;
      TextView expirationTextView = ViewBindings.findChildViewById(rootView, id);
      if (expirationTextView == null) {
        break missingId;
      }

      id = R.id.packageNameTextView;
      TextView packageNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (packageNameTextView == null) {
        break missingId;
      }

      id = R.id.packagesLayout;
      RelativeLayout packagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (packagesLayout == null) {
        break missingId;
      }

      id = R.id.pkgCheckboxBtn;
      // The lookup is generic, so the result is typed as SmoothCheckBox by this assignment; a view
      // with this id of another type fails with ClassCastException.
      SmoothCheckBox pkgCheckboxBtn = ViewBindings.findChildViewById(rootView, id);
      if (pkgCheckboxBtn == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new PackagesRowBinding((RelativeLayout) rootView, expirationTextView, packageNameTextView, packagesLayout, pkgCheckboxBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
