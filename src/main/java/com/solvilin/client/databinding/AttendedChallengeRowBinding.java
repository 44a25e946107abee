/*
 * Turns the attended-challenge row layout into one object that holds typed references to its nine
 * named child views, including a PieChart from the MPAndroidChart charting library. Callers can
 * inflate the layout with one of the two inflate overloads, or pass an already inflated view to
 * bind. Both paths end in bind, which finds every child by ID before it calls the private
 * constructor. The fields are final and set only there, so a binding either holds every view or is
 * never created.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.solvilin.client.R;

public final class AttendedChallengeRowBinding implements ViewBinding {
  /**
   * Top element of the row. It is private and reached through getRoot, which satisfies the
   * ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView awardIconLabelView;

  @NonNull
  public final TextView challengeDuration;

  @NonNull
  public final ImageButton challengeDurationIcon;

  @NonNull
  public final TextView challengeName;

  @NonNull
  public final TextView challengeStatus;

  @NonNull
  public final RelativeLayout challengeStatusLayout;

  @NonNull
  public final ImageView dailyGoalsIcon;

  @NonNull
  public final Button goalButton;

  @NonNull
  public final PieChart pieChart;

  /**
   * Called only from bind, and only after every lookup has returned a view, so no argument
   * reaching here is null.
   */
  private AttendedChallengeRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView awardIconLabelView, @NonNull TextView challengeDuration,
      @NonNull ImageButton challengeDurationIcon, @NonNull TextView challengeName,
      @NonNull TextView challengeStatus, @NonNull RelativeLayout challengeStatusLayout,
      @NonNull ImageView dailyGoalsIcon, @NonNull Button goalButton,
      @NonNull PieChart pieChart) {
    this.rootView = rootView;
    this.awardIconLabelView = awardIconLabelView;
    this.challengeDuration = challengeDuration;
    this.challengeDurationIcon = challengeDurationIcon;
    this.challengeName = challengeName;
    this.challengeStatus = challengeStatus;
    this.challengeStatusLayout = challengeStatusLayout;
    this.dailyGoalsIcon = dailyGoalsIcon;
    this.goalButton = goalButton;
    this.pieChart = pieChart;
  }

  /**
   * The return type is narrowed to LinearLayout, so callers can use LinearLayout methods on the
   * root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the inflated root gets no layout params from a parent.
   */
  @NonNull
  public static AttendedChallengeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, so it returns the row itself rather
   * than the parent. Passing a parent still lets the inflater build matching layout params.
   * Attaching happens only afterwards, by hand.
   */
  @NonNull
  public static AttendedChallengeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attended_challenge_row, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendedChallengeRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its ID below.
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing ID and later
    // views are not searched. For example, if challengeName is absent, the first three views are
    // found, id becomes R.id.challengeName, and the message names that resource.
    missingId: {
      id = R.id.awardIconLabelView;
      TextView awardIconLabelView = ViewBindings.findChildViewById(rootView, id);
      if (awardIconLabelView == null) {
        break missingId;
      }

      id = R.id.challengeDuration;
      TextView challengeDuration = ViewBindings.findChildViewById(rootView, id);
      if (challengeDuration == null) {
        break missingId;
      }

      id = R.id.challengeDurationIcon;
      ImageButton challengeDurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (challengeDurationIcon == null) {
        break missingId;
      }

      id = R.id.challengeName;
      TextView challengeName = ViewBindings.findChildViewById(rootView, id);
      if (challengeName == null) {
        break missingId;
      }

      id = R.id.challengeStatus;
      TextView challengeStatus = ViewBindings.findChildViewById(rootView, id);
      if (challengeStatus == null) {
        break missingId;
      }

      id = R.id.challengeStatusLayout;
      RelativeLayout challengeStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengeStatusLayout == null) {
        break missingId;
      }

      id = R.id.dailyGoalsIcon;
      ImageView dailyGoalsIcon = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoalsIcon == null) {
        break missingId;
      }

      id = R.id.goalButton;
      Button goalButton = ViewBindings.findChildViewById(rootView, id);
      if (goalButton == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AttendedChallengeRowBinding((LinearLayout) rootView, awardIconLabelView,
          challengeDuration, challengeDurationIcon, challengeName, challengeStatus,
          challengeStatusLayout, dailyGoalsIcon, goalButton, pieChart);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
