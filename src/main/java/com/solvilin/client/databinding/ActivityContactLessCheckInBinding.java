/*
 * Gives typed access to the views of the activity_contact_less_check_in layout: a check-in button
 * and its container, two RecyclerViews, a toolbar with its title, progress and scroll views, and a
 * nested binding for the included no-internet/no-data layout. The inflate overloads build the tree
 * and pass it to bind, which checks twelve ids in order and either returns a complete instance or
 * throws naming the first one absent. The root is required to be a RelativeLayout and is returned
 * by getRoot.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityContactLessCheckInBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCheckIn;

  @NonNull
  public final RelativeLayout btnCheckInLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final RelativeLayout profileLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewContactlessCheckin;

  @NonNull
  public final RecyclerView recyclerViewContactlessCheckinPolicies;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Typed only as View, so callers get no widget-specific methods from it and must cast if they
   * need any.
   */
  @NonNull
  public final View view;

  /**
   * Only bind calls this, after every argument has been found, so no field is ever null.
   */
  private ActivityContactLessCheckInBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCheckIn, @NonNull RelativeLayout btnCheckInLayout,
      @NonNull RelativeLayout mainLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull RelativeLayout profileLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewContactlessCheckin,
      @NonNull RecyclerView recyclerViewContactlessCheckinPolicies, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btnCheckIn = btnCheckIn;
    this.btnCheckInLayout = btnCheckInLayout;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.profileLayout = profileLayout;
    this.progressBar = progressBar;
    this.recyclerViewContactlessCheckin = recyclerViewContactlessCheckin;
    this.recyclerViewContactlessCheckinPolicies = recyclerViewContactlessCheckinPolicies;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactLessCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no LayoutParams
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactLessCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's own root even when a
    // parent is given; the parent is used only to derive LayoutParams, and adding happens just
    // below.
    View root = inflater.inflate(R.layout.activity_contact_less_check_in, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the blocks fixes which id is reported: if profileLayout and view were both
   * missing, the message names profileLayout.
   */
  @NonNull
  public static ActivityContactLessCheckInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnCheckIn;
      Button btnCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.btnCheckInLayout;
      RelativeLayout btnCheckInLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckInLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noInternet_noData_layout;
      // Looked up as a plain View and only then wrapped by its own binding, so this id check comes
      // before any checks the nested bind makes.
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.profileLayout;
      RelativeLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewContactlessCheckin;
      RecyclerView recyclerViewContactlessCheckin = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContactlessCheckin == null) {
        break missingId;
      }

      id = R.id.recyclerViewContactlessCheckinPolicies;
      RecyclerView recyclerViewContactlessCheckinPolicies = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContactlessCheckinPolicies == null) {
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all twelve ids resolve, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view message.
      return new ActivityContactLessCheckInBinding((RelativeLayout) rootView, btnCheckIn,
          btnCheckInLayout, mainLayout, nestedScrollView, binding_noInternetNoDataLayout,
          profileLayout, progressBar, recyclerViewContactlessCheckin,
          recyclerViewContactlessCheckinPolicies, toolbar, toolbarTitle, view);
    }
    // getResourceName converts the last assigned id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
