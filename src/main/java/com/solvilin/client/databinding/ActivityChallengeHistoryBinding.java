/*
 * Turns the activity_challenge_history layout into one object that holds typed references to 29 of
 * its views plus the root. Both inflate overloads end in bind. bind looks up every required id
 * beneath the root in a fixed order and passes the results to the private constructor, so each
 * instance is built with every reference filled. bind can also be called directly on a hierarchy
 * inflated elsewhere, provided its root is a RelativeLayout and every id is present. An instance
 * holds nothing but these final references and never changes after construction.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.solvilin.client.R;

/**
 * Implements ViewBinding so callers can handle it generically through getRoot. There is no public
 * constructor, so bind is the only way to obtain an instance.
 */
public final class ActivityChallengeHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and set once from a lookup that bind has already checked for
   * null, so readers can use these fields without null checks for the life of the binding.
   */
  @NonNull
  public final TextView assessmentDate;

  @NonNull
  public final TextView assessmentHeaderTitle;

  @NonNull
  public final LinearLayout assessmentLayout;

  @NonNull
  public final LinearLayout assessmentSubLayout;

  @NonNull
  public final ImageView brandImageView;

  @NonNull
  public final ImageView dailyProgressArrowRight;

  @NonNull
  public final LinearLayout dailyProgressDetailView;

  @NonNull
  public final RelativeLayout dailyProgressHeaderLayout;

  @NonNull
  public final ImageView dailyProgressShare;

  @NonNull
  public final LinearLayout dailyProgressShareLayout;

  @NonNull
  public final TextView dailyProgressTitle;

  @NonNull
  public final TextView graphTitle;

  @NonNull
  public final RelativeLayout ingredientGraphLayout;

  /**
   * Typed as the chart library's LineChart, so the view under this id must be that class or a
   * subclass.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final RelativeLayout mainGraphLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView performanceMatrixArrowRight;

  @NonNull
  public final RelativeLayout performanceMatrixHeaderLayout;

  @NonNull
  public final ImageView performanceMatrixShare;

  @NonNull
  public final LinearLayout performanceMatrixShareLayout;

  @NonNull
  public final TextView performanceMatrixTitle;

  @NonNull
  public final RelativeLayout sessionHeaderLayout;

  @NonNull
  public final LinearLayout tabLayouts;

  @NonNull
  public final RelativeLayout tabMainLayouts;

  @NonNull
  public final RecyclerView tabsRecyclerView;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAssessmentDay;

  @NonNull
  public final TextView tvRounds;

  /**
   * Only bind calls this, after every argument has passed its null check. The parameter order must
   * match bind's argument list exactly: neighbouring parameters such as assessmentDate and
   * assessmentHeaderTitle share a type, so a swap would still compile but bind the wrong views.
   */
  private ActivityChallengeHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView assessmentDate, @NonNull TextView assessmentHeaderTitle,
      @NonNull LinearLayout assessmentLayout, @NonNull LinearLayout assessmentSubLayout,
      @NonNull ImageView brandImageView, @NonNull ImageView dailyProgressArrowRight,
      @NonNull LinearLayout dailyProgressDetailView,
      @NonNull RelativeLayout dailyProgressHeaderLayout, @NonNull ImageView dailyProgressShare,
      @NonNull LinearLayout dailyProgressShareLayout, @NonNull TextView dailyProgressTitle,
      @NonNull TextView graphTitle, @NonNull RelativeLayout ingredientGraphLayout,
      @NonNull LineChart lineChart, @NonNull RelativeLayout mainGraphLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull ImageView performanceMatrixArrowRight,
      @NonNull RelativeLayout performanceMatrixHeaderLayout,
      @NonNull ImageView performanceMatrixShare,
      @NonNull LinearLayout performanceMatrixShareLayout, @NonNull TextView performanceMatrixTitle,
      @NonNull RelativeLayout sessionHeaderLayout, @NonNull LinearLayout tabLayouts,
      @NonNull RelativeLayout tabMainLayouts, @NonNull RecyclerView tabsRecyclerView,
      @NonNull TextView toolBarTitle, @NonNull Toolbar toolbar, @NonNull TextView tvAssessmentDay,
      @NonNull TextView tvRounds) {
    this.rootView = rootView;
    this.assessmentDate = assessmentDate;
    this.assessmentHeaderTitle = assessmentHeaderTitle;
    this.assessmentLayout = assessmentLayout;
    this.assessmentSubLayout = assessmentSubLayout;
    this.brandImageView = brandImageView;
    this.dailyProgressArrowRight = dailyProgressArrowRight;
    this.dailyProgressDetailView = dailyProgressDetailView;
    this.dailyProgressHeaderLayout = dailyProgressHeaderLayout;
    this.dailyProgressShare = dailyProgressShare;
    this.dailyProgressShareLayout = dailyProgressShareLayout;
    this.dailyProgressTitle = dailyProgressTitle;
    this.graphTitle = graphTitle;
    this.ingredientGraphLayout = ingredientGraphLayout;
    this.lineChart = lineChart;
    this.mainGraphLayout = mainGraphLayout;
    this.nestedScrollView = nestedScrollView;
    this.performanceMatrixArrowRight = performanceMatrixArrowRight;
    this.performanceMatrixHeaderLayout = performanceMatrixHeaderLayout;
    this.performanceMatrixShare = performanceMatrixShare;
    this.performanceMatrixShareLayout = performanceMatrixShareLayout;
    this.performanceMatrixTitle = performanceMatrixTitle;
    this.sessionHeaderLayout = sessionHeaderLayout;
    this.tabLayouts = tabLayouts;
    this.tabMainLayouts = tabMainLayouts;
    this.tabsRecyclerView = tabsRecyclerView;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.tvAssessmentDay = tvAssessmentDay;
    this.tvRounds = tvRounds;
  }

  /**
   * Returns the root as RelativeLayout, which is narrower than ViewBinding's View, so callers can
   * use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the caller attaches the root itself, for
   * example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityChallengeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChallengeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching, so inflate returns the layout's own root
    // rather than parent. A non-null parent still supplies matching LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_challenge_history, parent, false);
    // Attachment is done by hand after inflation. parent must be non-null whenever attachToParent
    // is true, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  /**
   * Resolves each id with ViewBindings.findChildViewById, which searches beneath rootView and not
   * rootView itself. The first id that yields null ends the lookup with an exception naming that
   * id.
   */
  @NonNull
  public static ActivityChallengeHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Breaking out of this labelled block is the only way to reach the throw below; the success
    // path returns from inside it.
    missingId: {
      // id must be assigned before each lookup so that the code after the block reports the right
      // name. If this assignment came after the null check, a failure would report the previous
      // id.
      id = R.id.assessmentDate;
      // findChildViewById is generic, so the declared type is the cast target. A view with this id
      // but of another class throws ClassCastException here rather than yielding null.
      TextView assessmentDate = ViewBindings.findChildViewById(rootView, id);
      if (assessmentDate == null) {
        break missingId;
      }

      id = R.id.assessmentHeaderTitle;
      TextView assessmentHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (assessmentHeaderTitle == null) {
        break missingId;
      }

      id = R.id.assessmentLayout;
      LinearLayout assessmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (assessmentLayout == null) {
        break missingId;
      }

      id = R.id.assessmentSubLayout;
      LinearLayout assessmentSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (assessmentSubLayout == null) {
        break missingId;
      }

      id = R.id.brandImageView;
      ImageView brandImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandImageView == null) {
        break missingId;
      }

      id = R.id.dailyProgressArrowRight;
      ImageView dailyProgressArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (dailyProgressArrowRight == null) {
        break missingId;
      }

      id = R.id.dailyProgressDetailView;
      LinearLayout dailyProgressDetailView = ViewBindings.findChildViewById(rootView, id);
      if (dailyProgressDetailView == null) {
        break missingId;
      }

      id = R.id.dailyProgressHeaderLayout;
      RelativeLayout dailyProgressHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyProgressHeaderLayout == null) {
        break missingId;
      }

      id = R.id.dailyProgressShare;
      ImageView dailyProgressShare = ViewBindings.findChildViewById(rootView, id);
      if (dailyProgressShare == null) {
        break missingId;
      }

      id = R.id.dailyProgressShareLayout;
      LinearLayout dailyProgressShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyProgressShareLayout == null) {
        break missingId;
      }

      id = R.id.dailyProgressTitle;
      TextView dailyProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (dailyProgressTitle == null) {
        break missingId;
      }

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

      // Lookups run in field order, so only the first missing view is reported. If both lineChart
      // and toolbar are absent, the message names lineChart.
      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.mainGraphLayout;
      RelativeLayout mainGraphLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainGraphLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.performanceMatrixArrowRight;
      ImageView performanceMatrixArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (performanceMatrixArrowRight == null) {
        break missingId;
      }

      id = R.id.performanceMatrixHeaderLayout;
      RelativeLayout performanceMatrixHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (performanceMatrixHeaderLayout == null) {
        break missingId;
      }

      id = R.id.performanceMatrixShare;
      ImageView performanceMatrixShare = ViewBindings.findChildViewById(rootView, id);
      if (performanceMatrixShare == null) {
        break missingId;
      }

      id = R.id.performanceMatrixShareLayout;
      LinearLayout performanceMatrixShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (performanceMatrixShareLayout == null) {
        break missingId;
      }

      id = R.id.performanceMatrixTitle;
      TextView performanceMatrixTitle = ViewBindings.findChildViewById(rootView, id);
      if (performanceMatrixTitle == null) {
        break missingId;
      }

      id = R.id.sessionHeaderLayout;
      RelativeLayout sessionHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionHeaderLayout == null) {
        break missingId;
      }

      id = R.id.tabLayouts;
      LinearLayout tabLayouts = ViewBindings.findChildViewById(rootView, id);
      if (tabLayouts == null) {
        break missingId;
      }

      id = R.id.tabMainLayouts;
      RelativeLayout tabMainLayouts = ViewBindings.findChildViewById(rootView, id);
      if (tabMainLayouts == null) {
        break missingId;
      }

      id = R.id.tabsRecyclerView;
      RecyclerView tabsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tabsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolBarTitle;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // Assumes the layout's root element is a RelativeLayout. A hierarchy with another root type
      // passes every id check and then fails at this cast.
      return new ActivityChallengeHistoryBinding((RelativeLayout) rootView, assessmentDate,
          assessmentHeaderTitle, assessmentLayout, assessmentSubLayout, brandImageView,
          dailyProgressArrowRight, dailyProgressDetailView, dailyProgressHeaderLayout,
          dailyProgressShare, dailyProgressShareLayout, dailyProgressTitle, graphTitle,
          ingredientGraphLayout, lineChart, mainGraphLayout, nestedScrollView,
          performanceMatrixArrowRight, performanceMatrixHeaderLayout, performanceMatrixShare,
          performanceMatrixShareLayout, performanceMatrixTitle, sessionHeaderLayout, tabLayouts,
          tabMainLayouts, tabsRecyclerView, toolBarTitle, toolbar, tvAssessmentDay, tvRounds);
    }
    // Reached only after a break, so id holds the failing resource id. getResourceName turns it
    // into package:type/entry form, such as a name ending in id/lineChart.
    String missingId = rootView.getResources().getResourceName(id);
    // inflate returns bind's result directly, so its callers also receive this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
