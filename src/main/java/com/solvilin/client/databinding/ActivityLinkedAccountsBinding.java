/*
 * Binds the activity_linked_accounts layout. inflate creates the view tree, and bind looks up its
 * children by ID in order, stopping with a NullPointerException at the first one not found. One
 * child is an included layout: it is found as a plain View and wrapped in its own
 * NointernetAndNodataLayoutBinding, so its inner views are reached through that nested object
 * rather than through fields here. A successful bind passes every reference to the private
 * constructor, and getRoot returns the root as a RelativeLayout.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityLinkedAccountsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout cl1;

  /**
   * Holds a binding object, not a view; the included layout's root and children are reached
   * through it.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewLinkedAccounts;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvTitleList;

  /**
   * Private; bind calls it only after every lookup has returned non-null.
   */
  private ActivityLinkedAccountsBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout cl1, @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewLinkedAccounts,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull RelativeLayout topLayout,
      @NonNull TextView tvTitleList) {
    this.rootView = rootView;
    this.cl1 = cl1;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.recyclerViewLinkedAccounts = recyclerViewLinkedAccounts;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.topLayout = topLayout;
    this.tvTitleList = tvTitleList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkedAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkedAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the returned view is the layout root bind expects.
    // The parent, if given, only shapes the layout params.
    View root = inflater.inflate(R.layout.activity_linked_accounts, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkedAccountsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    // The only way out of this block without returning a binding is a break, which leaves id set
    // to the ID that was not found.
    missingId: {
      id = R.id.cl1;
      CoordinatorLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.noInternet_noData_layout;
      // Looked up as a plain View and then handed to the included layout's binding class. The null
      // check comes first so that call only receives a view that was found.
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Once the included view is found, id moves on. Any failure inside this call comes from
      // NointernetAndNodataLayoutBinding.bind itself, not from the checks in this block.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewLinkedAccounts;
      RecyclerView recyclerViewLinkedAccounts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLinkedAccounts == null) {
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

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvTitleList;
      TextView tvTitleList = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleList == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups succeed. A wrong root type
      // therefore shows up as ClassCastException, not as a missing-ID error.
      return new ActivityLinkedAccountsBinding((RelativeLayout) rootView, cl1,
          binding_noInternetNoDataLayout, progressBar, recyclerViewLinkedAccounts, toolbar,
          toolbarTitle, topLayout, tvTitleList);
    }
    // For example, if tvTitleList is the only missing view, every earlier check passes and id is
    // R.id.tvTitleList at the break. The message then ends with its resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
