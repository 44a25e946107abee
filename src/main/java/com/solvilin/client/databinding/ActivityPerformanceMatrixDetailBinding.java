/*
 * Binds the performance detail screen's views to typed fields, including a nested binding built
 * from the view with ID noInternet_noData_layout. The inflate overloads build
 * activity_performance_matrix_detail and hand its root to bind. bind resolves four children in
 * order, stops at the first one missing, and throws a NullPointerException naming it, while
 * getRoot returns the RelativeLayout root.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityPerformanceMatrixDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Stores the object returned by NointernetAndNodataLayoutBinding.bind, not the raw View found
   * under that ID.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewNewChallenge;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPerformanceMatrixDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewNewChallenge,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.recyclerViewNewChallenge = recyclerViewNewChallenge;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerformanceMatrixDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerformanceMatrixDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With attachToParent true and a null parent, the addView
    // call below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_performance_matrix_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerformanceMatrixDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // This lookup comes first, so a layout missing this view is reported under
      // noInternet_noData_layout before any other ID is checked.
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

      id = R.id.recyclerViewNewChallenge;
      RecyclerView recyclerViewNewChallenge = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNewChallenge == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. The RelativeLayout cast of
      // rootView is applied only here, once all four lookups have succeeded.
      return new ActivityPerformanceMatrixDetailBinding((RelativeLayout) rootView,
          binding_noInternetNoDataLayout, progressBar, recyclerViewNewChallenge, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
