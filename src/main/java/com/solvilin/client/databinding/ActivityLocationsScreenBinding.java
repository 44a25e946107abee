/*
 * Binds the activity_locations_screen layout. inflate creates the views and passes the root to
 * bind, which checks its children by ID in order and throws NullPointerException naming the first
 * one absent. The included noInternet_noData_layout view is found as a plain View and wrapped in
 * NointernetAndNodataLayoutBinding. The other four references are stored directly, and getRoot
 * returns the root as a RelativeLayout.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityLocationsScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a view; the included layout's children are reached through this
   * object.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewLocations;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so bind is the only caller, and it calls only after all five references are found.
   */
  private ActivityLocationsScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewLocations,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.recyclerViewLocations = recyclerViewLocations;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind. Attaching, if asked for,
    // is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_locations_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationsScreenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    // The included view is looked up first. When it is missing, the error names
    // noInternet_noData_layout even if later views are also absent.
    missingId: {
      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewLocations;
      RecyclerView recyclerViewLocations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLocations == null) {
        break missingId;
      }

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

      // A root that is not a RelativeLayout fails this cast with ClassCastException after all
      // lookups have passed.
      return new ActivityLocationsScreenBinding((RelativeLayout) rootView,
          binding_noInternetNoDataLayout, progressBar, recyclerViewLocations, toolbar, toolbarTitle);
    }
    // Example: with recyclerViewLocations absent, the first two checks pass and the third breaks
    // with id at R.id.recyclerViewLocations. The message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
