/*
 * Binds the activity_challenges_available_articles layout: a RelativeLayout root and three
 * required views. inflate always funnels into bind, which resolves the ids in field order and
 * throws for the first one not found, so no instance is ever partly filled.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityChallengesAvailableArticlesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvAvailableArticleList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and it passes references that have already been null-checked.
   */
  private ActivityChallengesAvailableArticlesBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView rvAvailableArticleList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.nestedScrollView = nestedScrollView;
    this.rvAvailableArticleList = rvAvailableArticleList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChallengesAvailableArticlesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChallengesAvailableArticlesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back. parent only supplies
    // LayoutParams here, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_challenges_available_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChallengesAvailableArticlesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Typed as RecyclerView, so a view with this id but of another class throws
      // ClassCastException here instead of yielding null.
      id = R.id.rvAvailableArticleList;
      RecyclerView rvAvailableArticleList = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableArticleList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all three ids are found, so a wrong root type
      // fails here rather than at a lookup.
      return new ActivityChallengesAvailableArticlesBinding((RelativeLayout) rootView,
          nestedScrollView, rvAvailableArticleList, toolbar);
    }
    // id still holds the id whose lookup broke out of the block, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
