/*
 * Binds the groo_milestone_block layout to typed fields. inflate builds the tree and passes it to
 * bind. bind finds six child views by ID, uses the root as the main block, and creates the binding
 * only when all six are found.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class GrooMilestoneBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout categoriesHeaderLayout;

  /**
   * Same object as the root, so it and getRoot return one view.
   */
  @NonNull
  public final LinearLayout mainMilestoneBlock;

  @NonNull
  public final TextView milestoneSeeMore;

  @NonNull
  public final TextView newsFeedSeeMore;

  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final LinearLayout recyclerViewLayout;

  /**
   * Only found and stored here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvMilestoneList;

  private GrooMilestoneBlockBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout categoriesHeaderLayout, @NonNull LinearLayout mainMilestoneBlock,
      @NonNull TextView milestoneSeeMore, @NonNull TextView newsFeedSeeMore,
      @NonNull LinearLayout progressBar, @NonNull LinearLayout recyclerViewLayout,
      @NonNull RecyclerView rvMilestoneList) {
    this.rootView = rootView;
    this.categoriesHeaderLayout = categoriesHeaderLayout;
    this.mainMilestoneBlock = mainMilestoneBlock;
    this.milestoneSeeMore = milestoneSeeMore;
    this.newsFeedSeeMore = newsFeedSeeMore;
    this.progressBar = progressBar;
    this.recyclerViewLayout = recyclerViewLayout;
    this.rvMilestoneList = rvMilestoneList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrooMilestoneBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrooMilestoneBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root; attaching to parent, which then must be
    // non-null, is done separately.
    View root = inflater.inflate(R.layout.groo_milestone_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrooMilestoneBlockBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its ID.
    int id;
    // If categoriesHeaderLayout is missing, it is reported before the root cast below is reached.
    missingId: {
      id = R.id.categoriesHeaderLayout;
      RelativeLayout categoriesHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesHeaderLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, before the later
      // lookups run.
      LinearLayout mainMilestoneBlock = (LinearLayout) rootView;

      id = R.id.milestoneSeeMore;
      TextView milestoneSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (milestoneSeeMore == null) {
        break missingId;
      }

      id = R.id.newsFeedSeeMore;
      TextView newsFeedSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedSeeMore == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewLayout;
      LinearLayout recyclerViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLayout == null) {
        break missingId;
      }

      id = R.id.rvMilestoneList;
      RecyclerView rvMilestoneList = ViewBindings.findChildViewById(rootView, id);
      if (rvMilestoneList == null) {
        break missingId;
      }

      // The second cast of rootView cannot fail, since the earlier one succeeded.
      return new GrooMilestoneBlockBinding((LinearLayout) rootView, categoriesHeaderLayout,
          mainMilestoneBlock, milestoneSeeMore, newsFeedSeeMore, progressBar, recyclerViewLayout,
          rvMilestoneList);
    }
    // The ID in id is that of the first view missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
