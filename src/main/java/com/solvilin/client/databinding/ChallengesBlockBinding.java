/*
 * Binds the challenges_block layout to typed references for its root and five child views,
 * including a RecyclerView, a HorizontalScrollView and a ProgressBar. The inflate overloads
 * inflate the layout and pass it to bind. bind finds every child by id before creating the binding
 * and throws a NullPointerException naming the first id it cannot find.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ChallengesBlockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout challengesCountDots;

  @NonNull
  public final TextView challengesHeaderText;

  /**
   * Bound from the layout id horizontal_scroll_view. The field name is its camel-case form, and a
   * missing-view error shows the underscored id.
   */
  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final RecyclerView pagerRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  private ChallengesBlockBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout challengesCountDots, @NonNull TextView challengesHeaderText,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull RecyclerView pagerRecyclerView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.challengesCountDots = challengesCountDots;
    this.challengesHeaderText = challengesHeaderText;
    this.horizontalScrollView = horizontalScrollView;
    this.pagerRecyclerView = pagerRecyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengesBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengesBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns this block's root, not the parent. Attaching,
    // when asked for, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.challenges_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengesBlockBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.challengesCountDots;
      LinearLayout challengesCountDots = ViewBindings.findChildViewById(rootView, id);
      if (challengesCountDots == null) {
        break missingId;
      }

      id = R.id.challengesHeaderText;
      TextView challengesHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (challengesHeaderText == null) {
        break missingId;
      }

      id = R.id.horizontal_scroll_view;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.pagerRecyclerView;
      RecyclerView pagerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ChallengesBlockBinding((RelativeLayout) rootView, challengesCountDots,
          challengesHeaderText, horizontalScrollView, pagerRecyclerView, progressBar);
    }
    // id holds the last lookup tried, which is the one that failed. For example, a missing
    // progressBar yields its full package:id/name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
