/*
 * Binds the milestone_detail_row layout to a holder with eight typed fields, including a
 * RecyclerView, a NestedScrollView and two views kept as plain View. inflate builds the tree and
 * hands its root to bind. bind resolves each id under the root in declaration order. It either
 * returns a fully populated binding or throws a NullPointerException naming the first id it could
 * not find.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class MilestoneDetailRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout achievementHeaderLayout;

  @NonNull
  public final TextView headerSeeMore;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView mainRowTitle;

  @NonNull
  public final RecyclerView milestoneRowList;

  /**
   * Typed only as View, so any view class with this id satisfies the lookup, and callers get no
   * widget-specific methods.
   */
  @NonNull
  public final View milestoneRowView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final View separatorRowView;

  /**
   * Only bind calls this private constructor, passing views it has already checked are non-null.
   */
  private MilestoneDetailRowBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout achievementHeaderLayout, @NonNull TextView headerSeeMore,
      @NonNull TextView headerTitle, @NonNull TextView mainRowTitle,
      @NonNull RecyclerView milestoneRowList, @NonNull View milestoneRowView,
      @NonNull NestedScrollView nestedScrollView, @NonNull View separatorRowView) {
    this.rootView = rootView;
    this.achievementHeaderLayout = achievementHeaderLayout;
    this.headerSeeMore = headerSeeMore;
    this.headerTitle = headerTitle;
    this.mainRowTitle = mainRowTitle;
    this.milestoneRowList = milestoneRowList;
    this.milestoneRowView = milestoneRowView;
    this.nestedScrollView = nestedScrollView;
    this.separatorRowView = separatorRowView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MilestoneDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MilestoneDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since attach is false. The explicit addView below
    // means attachToParent true needs a non-null parent or it throws NullPointerException.
    View root = inflater.inflate(R.layout.milestone_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MilestoneDetailRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Found views stay in locals until every lookup passes, so a failure leaves no object behind.
    missingId: {
      id = R.id.achievementHeaderLayout;
      RelativeLayout achievementHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (achievementHeaderLayout == null) {
        break missingId;
      }

      id = R.id.headerSeeMore;
      TextView headerSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (headerSeeMore == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.mainRowTitle;
      TextView mainRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainRowTitle == null) {
        break missingId;
      }

      // The generic lookup result is cast on assignment. A view with this id but a different class
      // therefore fails with ClassCastException rather than the missing-view error.
      id = R.id.milestoneRowList;
      RecyclerView milestoneRowList = ViewBindings.findChildViewById(rootView, id);
      if (milestoneRowList == null) {
        break missingId;
      }

      id = R.id.milestoneRowView;
      View milestoneRowView = ViewBindings.findChildViewById(rootView, id);
      if (milestoneRowView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.separatorRowView;
      View separatorRowView = ViewBindings.findChildViewById(rootView, id);
      if (separatorRowView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new MilestoneDetailRowBinding((LinearLayout) rootView, achievementHeaderLayout,
          headerSeeMore, headerTitle, mainRowTitle, milestoneRowList, milestoneRowView,
          nestedScrollView, separatorRowView);
    }
    // Reached only through a break, so id is the first id in lookup order that was not found. If
    // headerTitle and mainRowTitle are both absent, only headerTitle is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
