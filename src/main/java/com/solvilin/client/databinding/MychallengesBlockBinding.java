/*
 * Binds the mychallenges_block layout: either inflate overload loads it and passes the root to
 * bind, which finds one RecyclerView and two TextViews by id and stores them in a new binding,
 * throwing if any is absent.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class MychallengesBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nothing in this binding sets an adapter or layout manager on the list, so callers have to
   * configure it after binding.
   */
  @NonNull
  public final RecyclerView rvMyChallengesBlock;

  @NonNull
  public final TextView txvChallengeTitle;

  @NonNull
  public final TextView txvRecentTitle;

  private MychallengesBlockBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMyChallengesBlock, @NonNull TextView txvChallengeTitle,
      @NonNull TextView txvRecentTitle) {
    this.rootView = rootView;
    this.rvMyChallengesBlock = rvMyChallengesBlock;
    this.txvChallengeTitle = txvChallengeTitle;
    this.txvRecentTitle = txvRecentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MychallengesBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MychallengesBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so bind gets the block's own root rather than the parent,
    // then adds it to the parent only when asked.
    View root = inflater.inflate(R.layout.mychallenges_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MychallengesBlockBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run RecyclerView first, then the two titles; the first one missing leaves its id
      // set for the error below.
      id = R.id.rvMyChallengesBlock;
      RecyclerView rvMyChallengesBlock = ViewBindings.findChildViewById(rootView, id);
      if (rvMyChallengesBlock == null) {
        break missingId;
      }

      id = R.id.txvChallengeTitle;
      TextView txvChallengeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvChallengeTitle == null) {
        break missingId;
      }

      id = R.id.txvRecentTitle;
      TextView txvRecentTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvRecentTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the three lookups, so a root of another type
      // throws ClassCastException, not the missing-view error.
      return new MychallengesBlockBinding((LinearLayout) rootView, rvMyChallengesBlock,
          txvChallengeTitle, txvRecentTitle);
    }
    // Reached only through a break, with id still holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
