/*
 * Binds the package-list screen's layout to an object with one typed field for each of its seven
 * named views, including a nested binding for the shared no-internet/no-data section. Both inflate
 * overloads inflate the layout, optionally add it to a parent, and pass it to bind. bind looks the
 * views up in a fixed order, stops at the first one that is absent, and throws with that view's
 * resource name. It builds the instance only when every view is present.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class ActivityMypackagesScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blockImageLoader;

  @NonNull
  public final Button btnBuyNewPackages;

  /**
   * Holds the nested binding that bind builds from the included view, so the section's inner views
   * are reached through this object.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewMyPackages;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityMypackagesScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView blockImageLoader, @NonNull Button btnBuyNewPackages,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewMyPackages,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.blockImageLoader = blockImageLoader;
    this.btnBuyNewPackages = btnBuyNewPackages;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.recyclerViewMyPackages = recyclerViewMyPackages;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMypackagesScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMypackagesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses the parent for layout params. The manual addView
    // below then attaches the root, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mypackages_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be this layout's RelativeLayout root. Each ID is searched beneath it and
   * cast to its declared field type, so a view of another class under a matching ID throws a
   * ClassCastException.
   */
  @NonNull
  public static ActivityMypackagesScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.blockImageLoader;
      ImageView blockImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (blockImageLoader == null) {
        break missingId;
      }

      id = R.id.btnBuyNewPackages;
      Button btnBuyNewPackages = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNewPackages == null) {
        break missingId;
      }

      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Reached only after the null check above, so the nested bind always receives the included
      // root. Its own lookups run inside that subtree.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewMyPackages;
      RecyclerView recyclerViewMyPackages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMyPackages == null) {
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

      // Every lookup has succeeded here. The positional arguments must follow the constructor's
      // parameter order, and the root cast throws if the root is not a RelativeLayout.
      return new ActivityMypackagesScreenBinding((RelativeLayout) rootView, blockImageLoader,
          btnBuyNewPackages, binding_noInternetNoDataLayout, progressBar, recyclerViewMyPackages,
          toolbar, toolbarTitle);
    }
    // id still holds the first ID whose lookup returned null. For example, an absent toolbarTitle
    // is reported by a resource name ending in id/toolbarTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
