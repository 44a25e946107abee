/*
 * Wraps the fragment_technique layout, whose root is a RelativeLayout, in typed references to
 * fourteen of its descendant views. inflate creates the hierarchy and hands it to bind, and bind
 * can also attach to a hierarchy inflated elsewhere. bind looks up each id in a fixed order and
 * passes all results to the private constructor. The first absent id stops binding with a
 * NullPointerException that names it, so an instance never holds a null field.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class FragmentTechniqueBinding implements ViewBinding {
  /**
   * The root is not exposed as a public field; callers reach it only through getRoot, typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blockImageLoader;

  @NonNull
  public final SwipeRefreshLayout itemsSwipeToRefresh;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout noDataFoundLayout;

  /**
   * CircleImageView is a project widget; if the view at this id has another type, the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView noDataImageView;

  @NonNull
  public final TextView noDataSubTitle;

  @NonNull
  public final ProgressBar paginationProgressBar;

  @NonNull
  public final CircleImageView profileImageView;

  /**
   * Declared as a LinearLayout, not a ProgressBar; the ProgressBar in this layout is
   * paginationProgressBar.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RecyclerView recyclerViewBlockTechnique;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userName;

  @NonNull
  public final LinearLayout userNameLayout;

  @NonNull
  public final RelativeLayout userNameParentLayout;

  /**
   * Private and called only from bind, once every lookup has returned non-null, with the arguments
   * in field order.
   */
  private FragmentTechniqueBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView blockImageLoader, @NonNull SwipeRefreshLayout itemsSwipeToRefresh,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout noDataFoundLayout,
      @NonNull CircleImageView noDataImageView, @NonNull TextView noDataSubTitle,
      @NonNull ProgressBar paginationProgressBar, @NonNull CircleImageView profileImageView,
      @NonNull LinearLayout progressBar, @NonNull RecyclerView recyclerViewBlockTechnique,
      @NonNull TextView title, @NonNull TextView userName, @NonNull LinearLayout userNameLayout,
      @NonNull RelativeLayout userNameParentLayout) {
    this.rootView = rootView;
    this.blockImageLoader = blockImageLoader;
    this.itemsSwipeToRefresh = itemsSwipeToRefresh;
    this.nestedScrollView = nestedScrollView;
    this.noDataFoundLayout = noDataFoundLayout;
    this.noDataImageView = noDataImageView;
    this.noDataSubTitle = noDataSubTitle;
    this.paginationProgressBar = paginationProgressBar;
    this.profileImageView = profileImageView;
    this.progressBar = progressBar;
    this.recyclerViewBlockTechnique = recyclerViewBlockTechnique;
    this.title = title;
    this.userName = userName;
    this.userNameLayout = userNameLayout;
    this.userNameParentLayout = userNameParentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout parameters and is
   * returned detached.
   */
  @NonNull
  public static FragmentTechniqueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it before
   * binding.
   */
  @NonNull
  public static FragmentTechniqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false keeps the inflated root as the return value
    // while still letting parent shape its layout parameters.
    View root = inflater.inflate(R.layout.fragment_technique, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No lookup checks the root's own type; the root is cast only when the instance is built, so a
   * root that is not a RelativeLayout passes every lookup and then fails with ClassCastException.
   */
  @NonNull
  public static FragmentTechniqueBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sits in this labeled block. A null result breaks to the error path with id
    // still set to the failed lookup, so if both title and userName were missing, the message
    // would name title.
    missingId: {
      id = R.id.blockImageLoader;
      ImageView blockImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (blockImageLoader == null) {
        break missingId;
      }

      id = R.id.itemsSwipeToRefresh;
      SwipeRefreshLayout itemsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (itemsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noDataFoundLayout;
      LinearLayout noDataFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundLayout == null) {
        break missingId;
      }

      id = R.id.noDataImageView;
      CircleImageView noDataImageView = ViewBindings.findChildViewById(rootView, id);
      if (noDataImageView == null) {
        break missingId;
      }

      id = R.id.noDataSubTitle;
      TextView noDataSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDataSubTitle == null) {
        break missingId;
      }

      id = R.id.paginationProgressBar;
      ProgressBar paginationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (paginationProgressBar == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewBlockTechnique;
      RecyclerView recyclerViewBlockTechnique = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBlockTechnique == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userNameLayout;
      LinearLayout userNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNameLayout == null) {
        break missingId;
      }

      id = R.id.userNameParentLayout;
      RelativeLayout userNameParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNameParentLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded; this is the sole place an instance
      // is created.
      return new FragmentTechniqueBinding((RelativeLayout) rootView, blockImageLoader,
          itemsSwipeToRefresh, nestedScrollView, noDataFoundLayout, noDataImageView, noDataSubTitle,
          paginationProgressBar, profileImageView, progressBar, recyclerViewBlockTechnique, title,
          userName, userNameLayout, userNameParentLayout);
    }
    // getResourceName expands the numeric id into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
