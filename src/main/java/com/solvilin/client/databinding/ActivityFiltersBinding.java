/*
 * Holds typed references to the views of the filters layout, so callers do not repeat id lookups.
 * A caller either inflates the layout through one of the inflate methods or passes an already
 * inflated root to bind. Both paths end in bind, which looks up each required view by id and fails
 * fast, naming the first view it cannot find. The resulting object does not change after it is
 * built: the private constructor sets every reference once, and getRoot exposes the layout root.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Instances come only from bind, so every field below is known to be non-null once an instance
 * exists.
 */
public final class ActivityFiltersBinding implements ViewBinding {
  /**
   * Top of the inflated hierarchy, kept private and returned by getRoot; it is typed as
   * RelativeLayout because bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnApplyFilters;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final TextView classTime;

  @NonNull
  public final ImageView imageViewNoData;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final TextView noInternetDescription;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final ImageView noInternetLogo;

  @NonNull
  public final TextView noInternetTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView reSet;

  @NonNull
  public final LinearLayout recordNotFoundLayout;

  @NonNull
  public final RecyclerView recyclerViewGridClassTime;

  @NonNull
  public final RecyclerView recyclerViewTrainers;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView trainers;

  /**
   * Private so that the null checks in bind cannot be bypassed; it only stores references that
   * bind has already checked.
   */
  private ActivityFiltersBinding(@NonNull RelativeLayout rootView, @NonNull Button btnApplyFilters,
      @NonNull Button btnTryAgain, @NonNull TextView classTime, @NonNull ImageView imageViewNoData,
      @NonNull LinearLayout line2, @NonNull TextView noDataTextView,
      @NonNull TextView noInternetDescription, @NonNull LinearLayout noInternetLayout,
      @NonNull ImageView noInternetLogo, @NonNull TextView noInternetTitle,
      @NonNull ProgressBar progressBar, @NonNull TextView reSet,
      @NonNull LinearLayout recordNotFoundLayout,
      @NonNull RecyclerView recyclerViewGridClassTime, @NonNull RecyclerView recyclerViewTrainers,
      @NonNull Toolbar toolbar, @NonNull TextView trainers) {
    this.rootView = rootView;
    this.btnApplyFilters = btnApplyFilters;
    this.btnTryAgain = btnTryAgain;
    this.classTime = classTime;
    this.imageViewNoData = imageViewNoData;
    this.line2 = line2;
    this.noDataTextView = noDataTextView;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.progressBar = progressBar;
    this.reSet = reSet;
    this.recordNotFoundLayout = recordNotFoundLayout;
    this.recyclerViewGridClassTime = recyclerViewGridClassTime;
    this.recyclerViewTrainers = recyclerViewTrainers;
    this.toolbar = toolbar;
    this.trainers = trainers;
  }

  /**
   * Returns the same root view that was passed to bind, which is the view to hand to
   * setContentView or to add to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment, so the inflated root gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root itself rather
    // than the parent. The parent still supplies layout params, and the root is added to it
    // separately when asked.
    View root = inflater.inflate(R.layout.activity_filters, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the whole hierarchy before constructing anything: each lookup either yields a view or
   * ends the labelled block early, so a partial binding is never returned.
   */
  @NonNull
  public static ActivityFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is written before each lookup so that, after a break, it still names the
    // view that was not found. For example, if classTime is absent, the first two lookups pass, id
    // holds R.id.classTime, and the exception names that resource.
    missingId: {
      id = R.id.btnApplyFilters;
      Button btnApplyFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFilters == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.classTime;
      TextView classTime = ViewBindings.findChildViewById(rootView, id);
      if (classTime == null) {
        break missingId;
      }

      id = R.id.imageViewNoData;
      ImageView imageViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoData == null) {
        break missingId;
      }

      id = R.id.line2;
      LinearLayout line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.noDataTextView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.noInternetDescription;
      TextView noInternetDescription = ViewBindings.findChildViewById(rootView, id);
      if (noInternetDescription == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      LinearLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reSet;
      TextView reSet = ViewBindings.findChildViewById(rootView, id);
      if (reSet == null) {
        break missingId;
      }

      id = R.id.recordNotFoundLayout;
      LinearLayout recordNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewGridClassTime;
      RecyclerView recyclerViewGridClassTime = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGridClassTime == null) {
        break missingId;
      }

      id = R.id.recyclerViewTrainers;
      RecyclerView recyclerViewTrainers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTrainers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trainers;
      TextView trainers = ViewBindings.findChildViewById(rootView, id);
      if (trainers == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; if bind is given a root of another
      // class, it throws ClassCastException here after all lookups succeed.
      return new ActivityFiltersBinding((RelativeLayout) rootView, btnApplyFilters, btnTryAgain,
          classTime, imageViewNoData, line2, noDataTextView, noInternetDescription, noInternetLayout,
          noInternetLogo, noInternetTitle, progressBar, reSet, recordNotFoundLayout,
          recyclerViewGridClassTime, recyclerViewTrainers, toolbar, trainers);
    }
    // Reached only through a break; getResourceName turns the numeric id into the readable
    // package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in the listed order, so when several views are missing, only the first one in
    // that order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
