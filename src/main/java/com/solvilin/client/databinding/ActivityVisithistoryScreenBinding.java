/*
 * Gives typed access to the views of the activity_visithistory_screen layout, whose RelativeLayout
 * root also serves as bgLayout. Either inflate overload inflates the layout and hands its root to
 * bind, and bind can also be called on a view inflated elsewhere. bind resolves eleven children by
 * id in a fixed order and wraps the view found under noInternet_noData_layout in its own
 * NointernetAndNodataLayoutBinding. It throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class ActivityVisithistoryScreenBinding implements ViewBinding {
  /**
   * Refers to the same object as bgLayout, because bind passes rootView for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bgLayout;

  @NonNull
  public final ImageView blockImageLoader;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Held as a nested binding rather than a View, so callers reach the views inside that included
   * layout through its fields.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final RecyclerView periodsRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewVisitHistory;

  @NonNull
  public final LinearLayout tabsLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout visitHistoryLayout;

  private ActivityVisithistoryScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bgLayout, @NonNull ImageView blockImageLoader,
      @NonNull RelativeLayout mainLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull RecyclerView periodsRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewVisitHistory, @NonNull LinearLayout tabsLayout,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull LinearLayout visitHistoryLayout) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.blockImageLoader = blockImageLoader;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.periodsRecyclerView = periodsRecyclerView;
    this.progressBar = progressBar;
    this.recyclerViewVisitHistory = recyclerViewVisitHistory;
    this.tabsLayout = tabsLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.visitHistoryLayout = visitHistoryLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisithistoryScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisithistoryScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root rather than parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.activity_visithistory_screen, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisithistoryScreenBinding bind(@NonNull View rootView) {
    // Survives the labelled block so that, after a break, it names the view that was missing.
    int id;
    missingId: {
      // bgLayout needs no lookup because it is the root itself. The cast throws ClassCastException
      // before any lookup if rootView is not a RelativeLayout.
      RelativeLayout bgLayout = (RelativeLayout) rootView;

      id = R.id.blockImageLoader;
      // Searches only descendants of rootView. Null means the id is absent below the root.
      ImageView blockImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (blockImageLoader == null) {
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
      // Fetched as a plain View because only the nested binding below needs its concrete type.
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Any exception thrown by NointernetAndNodataLayoutBinding.bind propagates straight out of
      // this method and bypasses the message built after the label.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.periodsRecyclerView;
      RecyclerView periodsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (periodsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewVisitHistory;
      RecyclerView recyclerViewVisitHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewVisitHistory == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      LinearLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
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

      id = R.id.visitHistoryLayout;
      LinearLayout visitHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitHistoryLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is passed twice, once as the root and
      // once as bgLayout.
      return new ActivityVisithistoryScreenBinding((RelativeLayout) rootView, bgLayout,
          blockImageLoader, mainLayout, nestedScrollView, binding_noInternetNoDataLayout,
          periodsRecyclerView, progressBar, recyclerViewVisitHistory, tabsLayout, toolbar,
          toolbarTitle, visitHistoryLayout);
    }
    // For example, if mainLayout and nestedScrollView are found but the included layout is not, id
    // is R.id.noInternet_noData_layout here. The message then ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
