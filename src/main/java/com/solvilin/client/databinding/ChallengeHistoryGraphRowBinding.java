/*
 * Binds the challenge history graph row layout: a root RelativeLayout with two nested
 * RelativeLayouts, three TextViews and a LineChart from the MPAndroidChart library. inflate builds
 * the tree from the layout resource and hands it to bind. bind resolves six IDs in a fixed order
 * and throws with the first missing one. Only a complete set reaches the private constructor, so
 * callers can use each field without null checks.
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

import com.github.mikephil.charting.charts.LineChart;
import com.solvilin.client.R;

/**
 * The public fields let calling code fill the chart and its labels directly. getRoot gives the
 * row's top view.
 */
public final class ChallengeHistoryGraphRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView graphTitle;

  /**
   * A descendant found by ID, separate from the root even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout ingredientGraphLayout;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final RelativeLayout mainGraphLayout;

  @NonNull
  public final TextView tvAssessmentDay;

  @NonNull
  public final TextView tvRounds;

  /**
   * Private; bind calls it only after all six lookups have returned a view.
   */
  private ChallengeHistoryGraphRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView graphTitle, @NonNull RelativeLayout ingredientGraphLayout,
      @NonNull LineChart lineChart, @NonNull RelativeLayout mainGraphLayout,
      @NonNull TextView tvAssessmentDay, @NonNull TextView tvRounds) {
    this.rootView = rootView;
    this.graphTitle = graphTitle;
    this.ingredientGraphLayout = ingredientGraphLayout;
    this.lineChart = lineChart;
    this.mainGraphLayout = mainGraphLayout;
    this.tvAssessmentDay = tvAssessmentDay;
    this.tvRounds = tvRounds;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeHistoryGraphRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeHistoryGraphRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root layout params; the add itself is done explicitly below.
    View root = inflater.inflate(R.layout.challenge_history_graph_row, parent, false);
    // attachToParent true with a null parent fails here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeHistoryGraphRowBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.graphTitle;
      TextView graphTitle = ViewBindings.findChildViewById(rootView, id);
      if (graphTitle == null) {
        break missingId;
      }

      id = R.id.ingredientGraphLayout;
      RelativeLayout ingredientGraphLayout = ViewBindings.findChildViewById(rootView, id);
      if (ingredientGraphLayout == null) {
        break missingId;
      }

      id = R.id.lineChart;
      // The chart is found by ID like the other children. A view with this ID that is not a
      // LineChart throws ClassCastException at the assignment.
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.mainGraphLayout;
      RelativeLayout mainGraphLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainGraphLayout == null) {
        break missingId;
      }

      id = R.id.tvAssessmentDay;
      TextView tvAssessmentDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAssessmentDay == null) {
        break missingId;
      }

      id = R.id.tvRounds;
      TextView tvRounds = ViewBindings.findChildViewById(rootView, id);
      if (tvRounds == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all six lookups.
      return new ChallengeHistoryGraphRowBinding((RelativeLayout) rootView, graphTitle,
          ingredientGraphLayout, lineChart, mainGraphLayout, tvAssessmentDay, tvRounds);
    }
    // getResourceName gives "package:id/name", so a missing tvAssessmentDay produces a message
    // that ends in ":id/tvAssessmentDay".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
