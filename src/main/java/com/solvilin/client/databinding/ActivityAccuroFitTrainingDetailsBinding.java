/*
 * Binds the views of R.layout.activity_accuro_fit_training_details, including an embedded layout
 * wrapped in its own NointernetAndNodataLayoutBinding. The inflate overloads inflate the layout
 * and call bind. bind looks up nine child views by ID in a fixed order, converts the embedded one
 * through NointernetAndNodataLayoutBinding.bind, and then builds an instance through the private
 * constructor. The first missing ID stops the lookups and throws a NullPointerException naming it,
 * and the root must be a RelativeLayout.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityAccuroFitTrainingDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView accuroFitHistoryNestedScrollView;

  @NonNull
  public final RecyclerView accuroFitHistoryRecyclerView;

  @NonNull
  public final LinearLayout accurofitListLayout;

  @NonNull
  public final SwipeRefreshLayout itemsSwipeToRefresh;

  /**
   * Holds a binding object for the embedded layout rather than a View; unlike the other fields, it
   * is made by calling another class's bind.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  /**
   * Two ProgressBar fields with distinct IDs; because they share a type, their order in the
   * constructor call must be kept.
   */
  @NonNull
  public final ProgressBar paginationProgressBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView trainingHistoryTextView;

  private ActivityAccuroFitTrainingDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView accuroFitHistoryNestedScrollView,
      @NonNull RecyclerView accuroFitHistoryRecyclerView,
      @NonNull LinearLayout accurofitListLayout,
      @NonNull SwipeRefreshLayout itemsSwipeToRefresh,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar paginationProgressBar, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull TextView trainingHistoryTextView) {
    this.rootView = rootView;
    this.accuroFitHistoryNestedScrollView = accuroFitHistoryNestedScrollView;
    this.accuroFitHistoryRecyclerView = accuroFitHistoryRecyclerView;
    this.accurofitListLayout = accurofitListLayout;
    this.itemsSwipeToRefresh = itemsSwipeToRefresh;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.paginationProgressBar = paginationProgressBar;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.trainingHistoryTextView = trainingHistoryTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccuroFitTrainingDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccuroFitTrainingDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets parent's LayoutParams yet the
    // root itself is returned for bind; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_accuro_fit_training_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccuroFitTrainingDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break exits this block with id set to the ID that was not found, skipping the return.
    missingId: {
      id = R.id.accuroFitHistoryNestedScrollView;
      NestedScrollView accuroFitHistoryNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (accuroFitHistoryNestedScrollView == null) {
        break missingId;
      }

      id = R.id.accuroFitHistoryRecyclerView;
      RecyclerView accuroFitHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accuroFitHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.accurofitListLayout;
      LinearLayout accurofitListLayout = ViewBindings.findChildViewById(rootView, id);
      if (accurofitListLayout == null) {
        break missingId;
      }

      id = R.id.itemsSwipeToRefresh;
      SwipeRefreshLayout itemsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (itemsSwipeToRefresh == null) {
        break missingId;
      }

      // The resource ID uses underscores while the field is camelCase; the lookup returns a plain
      // View because the embedded layout's own binding is built from it next.
      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Called before the later lookups run, so any exception it throws propagates from here and
      // the remaining views are never checked.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.paginationProgressBar;
      ProgressBar paginationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (paginationProgressBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trainingHistoryTextView;
      TextView trainingHistoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (trainingHistoryTextView == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw View found for it; if paginationProgressBar were
      // absent, execution would never reach here and the message would name that ID instead.
      return new ActivityAccuroFitTrainingDetailsBinding((RelativeLayout) rootView,
          accuroFitHistoryNestedScrollView, accuroFitHistoryRecyclerView, accurofitListLayout,
          itemsSwipeToRefresh, binding_noInternetNoDataLayout, paginationProgressBar, progressBar,
          toolbar, trainingHistoryTextView);
    }
    // getResourceName returns package:type/entry, so the message for the embedded view would end
    // in :id/noInternet_noData_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
