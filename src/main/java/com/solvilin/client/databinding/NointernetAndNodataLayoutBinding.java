/*
 * Collects the views of the nointernet_and_nodata_layout into one object: a RelativeLayout root
 * and eleven views below it. These include an outer error container, a logo, title and description
 * texts, two separate buttons, a purchase-package layout with its title, a record-not-found layout
 * and a text view named or. inflate creates the views from the layout resource and always hands
 * the root to bind. bind looks up all eleven views by id and builds the object only if each one
 * exists. Callers read the public final fields to show, hide or wire up these parts; nothing in
 * this class changes visibility or sets listeners.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class NointernetAndNodataLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Two distinct Button fields with distinct ids. A caller that wires the wrong field attaches its
   * handler to the other button without any error.
   */
  @NonNull
  public final Button btnTryAgainNoInternetLayout;

  @NonNull
  public final Button btnTryagain;

  @NonNull
  public final RelativeLayout noInternetAndNoDataErrorLayout;

  @NonNull
  public final TextView noInternetDescription;

  @NonNull
  public final LinearLayout noInternetErrorLayout;

  @NonNull
  public final ImageView noInternetLogo;

  @NonNull
  public final TextView noInternetTitle;

  @NonNull
  public final TextView or;

  @NonNull
  public final LinearLayout purchasePackageLayout;

  @NonNull
  public final TextView purchasePackageTitle;

  @NonNull
  public final LinearLayout recordNotFoundErrorLayout;

  /**
   * Private so that only bind, after all eleven lookups succeed, can construct an instance. As a
   * result every field is non-null.
   */
  private NointernetAndNodataLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnTryAgainNoInternetLayout, @NonNull Button btnTryagain,
      @NonNull RelativeLayout noInternetAndNoDataErrorLayout,
      @NonNull TextView noInternetDescription, @NonNull LinearLayout noInternetErrorLayout,
      @NonNull ImageView noInternetLogo, @NonNull TextView noInternetTitle, @NonNull TextView or,
      @NonNull LinearLayout purchasePackageLayout, @NonNull TextView purchasePackageTitle,
      @NonNull LinearLayout recordNotFoundErrorLayout) {
    this.rootView = rootView;
    this.btnTryAgainNoInternetLayout = btnTryAgainNoInternetLayout;
    this.btnTryagain = btnTryagain;
    this.noInternetAndNoDataErrorLayout = noInternetAndNoDataErrorLayout;
    this.noInternetDescription = noInternetDescription;
    this.noInternetErrorLayout = noInternetErrorLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.or = or;
    this.purchasePackageLayout = purchasePackageLayout;
    this.purchasePackageTitle = purchasePackageTitle;
    this.recordNotFoundErrorLayout = recordNotFoundErrorLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NointernetAndNodataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller receives a free-standing root to
    // place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NointernetAndNodataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root rather than parent. parent only
    // contributes layout params, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.nointernet_and_nodata_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NointernetAndNodataLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run in field order and break at the first missing view. Only that id is reported, and
    // the views after it are never searched.
    missingId: {
      id = R.id.btnTryAgainNoInternetLayout;
      // The generic lookup result is cast on assignment. A view found under this id with a type
      // other than Button throws a ClassCastException instead of reaching the missing-view path.
      Button btnTryAgainNoInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgainNoInternetLayout == null) {
        break missingId;
      }

      id = R.id.btnTryagain;
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.noInternetAndNoDataErrorLayout;
      RelativeLayout noInternetAndNoDataErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetAndNoDataErrorLayout == null) {
        break missingId;
      }

      id = R.id.noInternetDescription;
      TextView noInternetDescription = ViewBindings.findChildViewById(rootView, id);
      if (noInternetDescription == null) {
        break missingId;
      }

      id = R.id.noInternetErrorLayout;
      LinearLayout noInternetErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetErrorLayout == null) {
        break missingId;
      }

      id = R.id.noInternetLogo;
      ImageView noInternetLogo = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLogo == null) {
        break missingId;
      }

      id = R.id.noInternetTitle;
      TextView noInternetTitle = ViewBindings.findChildViewById(rootView, id);
      if (noInternetTitle == null) {
        break missingId;
      }

      id = R.id.or;
      TextView or = ViewBindings.findChildViewById(rootView, id);
      if (or == null) {
        break missingId;
      }

      id = R.id.purchasePackageLayout;
      LinearLayout purchasePackageLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchasePackageLayout == null) {
        break missingId;
      }

      id = R.id.purchasePackageTitle;
      TextView purchasePackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchasePackageTitle == null) {
        break missingId;
      }

      id = R.id.recordNotFoundErrorLayout;
      LinearLayout recordNotFoundErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordNotFoundErrorLayout == null) {
        break missingId;
      }

      // The root cast comes after every child check, so a root of the wrong type surfaces as a
      // ClassCastException only once all children were found.
      return new NointernetAndNodataLayoutBinding((RelativeLayout) rootView,
          btnTryAgainNoInternetLayout, btnTryagain, noInternetAndNoDataErrorLayout,
          noInternetDescription, noInternetErrorLayout, noInternetLogo, noInternetTitle, or,
          purchasePackageLayout, purchasePackageTitle, recordNotFoundErrorLayout);
    }
    // Example: if the first seven lookups succeed and or is absent, id still holds R.id.or. The
    // thrown message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
