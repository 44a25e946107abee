/*
 * Binds the views of the activity_my_list layout to typed final fields, so callers reach each view
 * without their own lookups. The inflate overloads inflate the layout, optionally add its root to
 * a parent, and hand the root to bind. bind finds each of fifteen child views by id in a fixed
 * order and builds the binding only when all are present; otherwise it throws with the resource
 * name of the first missing id. getRoot returns the view bind received, typed as RelativeLayout.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Instances come only from bind, because the constructor is private, so a binding exists only
 * after every required view was found.
 */
public final class ActivityMyListBinding implements ViewBinding {
  /**
   * This is the exact view passed to bind, cast to RelativeLayout, so the layout's root must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final ImageView imageViewNoData;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout myListLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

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
  public final LinearLayout recordNotFoundLayout;

  @NonNull
  public final RecyclerView rvMyList;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMyListBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTryAgain,
      @NonNull ImageView imageViewNoData, @NonNull RelativeLayout mainLayout,
      @NonNull LinearLayout myListLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView noDataTextView, @NonNull TextView noInternetDescription,
      @NonNull LinearLayout noInternetLayout, @NonNull ImageView noInternetLogo,
      @NonNull TextView noInternetTitle, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout recordNotFoundLayout, @NonNull RecyclerView rvMyList,
      @NonNull TextView toolBarTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.imageViewNoData = imageViewNoData;
    this.mainLayout = mainLayout;
    this.myListLayout = myListLayout;
    this.nestedScrollView = nestedScrollView;
    this.noDataTextView = noDataTextView;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.progressBar = progressBar;
    this.recordNotFoundLayout = recordNotFoundLayout;
    this.rvMyList = rvMyList;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place the returned root itself,
   * for example with setContentView.
   */
  @NonNull
  public static ActivityMyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the layout's own root
    // rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_my_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view that was inflated elsewhere, as long as it holds all fifteen ids below.
   */
  @NonNull
  public static ActivityMyListBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in `id`.
    int id;
    missingId: {
      // The id is stored before each lookup so that, after a break, it names the view that failed.
      id = R.id.btnTryAgain;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // this id.
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.imageViewNoData;
      ImageView imageViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoData == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.myListLayout;
      LinearLayout myListLayout = ViewBindings.findChildViewById(rootView, id);
      if (myListLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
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

      id = R.id.recordNotFoundLayout;
      LinearLayout recordNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.rvMyList;
      RecyclerView rvMyList = ViewBindings.findChildViewById(rootView, id);
      if (rvMyList == null) {
        break missingId;
      }

      id = R.id.toolBarTitle;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all fifteen views were found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a missing view is reported before a
      // wrong root type would be.
      return new ActivityMyListBinding((RelativeLayout) rootView, btnTryAgain, imageViewNoData,
          mainLayout, myListLayout, nestedScrollView, noDataTextView, noInternetDescription,
          noInternetLayout, noInternetLogo, noInternetTitle, progressBar, recordNotFoundLayout,
          rvMyList, toolBarTitle, toolbar);
    }
    // Reached only through a break, with id holding the first id that was not found. For example,
    // if only the toolbar is absent, id is R.id.toolbar and getResourceName gives a name ending in
    // ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast instead of returning a binding with null fields. The message names the resource,
    // not the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
