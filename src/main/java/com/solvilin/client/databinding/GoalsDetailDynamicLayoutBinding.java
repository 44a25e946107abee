/*
 * Gives typed references to the views of goals_detail_dynamic_layout. bind looks up three children
 * by id and treats the RelativeLayout root as dynamicMainLayout, so that field and getRoot hold
 * the same view. The inflate overloads build the tree, optionally add it to a parent, and delegate
 * to bind.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class GoalsDetailDynamicLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView benefitDot;

  /**
   * Same object as the root: bind assigns it by cast, not by id lookup.
   */
  @NonNull
  public final RelativeLayout dynamicMainLayout;

  @NonNull
  public final RelativeLayout goalsDynamicLayout;

  @NonNull
  public final TextView goalsValue;

  private GoalsDetailDynamicLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView benefitDot, @NonNull RelativeLayout dynamicMainLayout,
      @NonNull RelativeLayout goalsDynamicLayout, @NonNull TextView goalsValue) {
    this.rootView = rootView;
    this.benefitDot = benefitDot;
    this.dynamicMainLayout = dynamicMainLayout;
    this.goalsDynamicLayout = goalsDynamicLayout;
    this.goalsValue = goalsValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalsDetailDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoalsDetailDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, and parent only provides layout params. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.goals_detail_dynamic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalsDetailDynamicLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.benefitDot;
      TextView benefitDot = ViewBindings.findChildViewById(rootView, id);
      if (benefitDot == null) {
        break missingId;
      }

      // Cast after benefitDot is checked. A missing benefitDot is reported even for a root of
      // another type, while a found benefitDot with a non-RelativeLayout root throws
      // ClassCastException here.
      RelativeLayout dynamicMainLayout = (RelativeLayout) rootView;

      id = R.id.goalsDynamicLayout;
      RelativeLayout goalsDynamicLayout = ViewBindings.findChildViewById(rootView, id);
      if (goalsDynamicLayout == null) {
        break missingId;
      }

      id = R.id.goalsValue;
      TextView goalsValue = ViewBindings.findChildViewById(rootView, id);
      if (goalsValue == null) {
        break missingId;
      }

      return new GoalsDetailDynamicLayoutBinding((RelativeLayout) rootView, benefitDot,
          dynamicMainLayout, goalsDynamicLayout, goalsValue);
    }
    // If goalsValue is absent, the two earlier lookups succeed, id equals R.id.goalsValue, and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
