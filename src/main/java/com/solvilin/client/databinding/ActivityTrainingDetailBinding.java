/*
 * Binds the training-detail layout, exposing its twenty-six views as non-null final fields: stat
 * text views, an MPAndroidChart LineChart and PieChart, a RecyclerView, scroll and container
 * layouts, and three plain View fields. Inflation through either inflate method ends in bind,
 * which runs up to twenty-six lookups in a fixed order and fails on the first missing ID. The
 * object does no drawing, data loading or event handling itself; callers reach every view through
 * these fields and configure it there, and getRoot gives the RelativeLayout to show.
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.solvilin.client.R;

public final class ActivityTrainingDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The avgHR, calorie, duration and maxHR views each come as a TextView and ValueTextView pair
   * held in two separate fields, so writing one leaves its partner unchanged.
   */
  @NonNull
  public final TextView avgHRTextView;

  @NonNull
  public final TextView avgHRValueTextView;

  @NonNull
  public final TextView calorieTextView;

  @NonNull
  public final TextView calorieValueTextView;

  /**
   * chart and pieChart are only located here; their data, styling and refresh are the caller's
   * work through these fields.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final RelativeLayout chartLayout;

  /**
   * bind attaches no adapter, so this list shows nothing until the caller sets one.
   */
  @NonNull
  public final RecyclerView chartRecyclerViewPeriod;

  @NonNull
  public final TextView chartTextView;

  /**
   * chartView, viewLayout and zoneView are typed as plain View, so without a cast only View
   * methods such as setVisibility are available on them.
   */
  @NonNull
  public final View chartView;

  @NonNull
  public final LinearLayout chartViewLayout;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView durationValueTextView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView maxHRTextView;

  @NonNull
  public final TextView maxHRValueTextView;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final RelativeLayout pieChartMainLayout;

  @NonNull
  public final LinearLayout tabLayouts;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView trainingDetailTextView;

  @NonNull
  public final View viewLayout;

  /**
   * zoneLayout, a RelativeLayout, and zonesLayout, a LinearLayout, are distinct views found by
   * their own IDs despite the near-identical names.
   */
  @NonNull
  public final RelativeLayout zoneLayout;

  @NonNull
  public final NestedScrollView zoneNestedScrollView;

  @NonNull
  public final TextView zoneTextView;

  @NonNull
  public final View zoneView;

  @NonNull
  public final LinearLayout zonesLayout;

  /**
   * Arguments are assigned by position, and eleven of them are TextViews, so swapping two
   * same-typed arguments still compiles but binds the wrong views; the parameter order must match
   * the call in bind.
   */
  private ActivityTrainingDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avgHRTextView, @NonNull TextView avgHRValueTextView,
      @NonNull TextView calorieTextView, @NonNull TextView calorieValueTextView,
      @NonNull LineChart chart, @NonNull RelativeLayout chartLayout,
      @NonNull RecyclerView chartRecyclerViewPeriod, @NonNull TextView chartTextView,
      @NonNull View chartView, @NonNull LinearLayout chartViewLayout,
      @NonNull TextView durationTextView, @NonNull TextView durationValueTextView,
      @NonNull RelativeLayout mainLayout, @NonNull TextView maxHRTextView,
      @NonNull TextView maxHRValueTextView, @NonNull PieChart pieChart,
      @NonNull RelativeLayout pieChartMainLayout, @NonNull LinearLayout tabLayouts,
      @NonNull Toolbar toolbar, @NonNull TextView trainingDetailTextView, @NonNull View viewLayout,
      @NonNull RelativeLayout zoneLayout, @NonNull NestedScrollView zoneNestedScrollView,
      @NonNull TextView zoneTextView, @NonNull View zoneView, @NonNull LinearLayout zonesLayout) {
    this.rootView = rootView;
    this.avgHRTextView = avgHRTextView;
    this.avgHRValueTextView = avgHRValueTextView;
    this.calorieTextView = calorieTextView;
    this.calorieValueTextView = calorieValueTextView;
    this.chart = chart;
    this.chartLayout = chartLayout;
    this.chartRecyclerViewPeriod = chartRecyclerViewPeriod;
    this.chartTextView = chartTextView;
    this.chartView = chartView;
    this.chartViewLayout = chartViewLayout;
    this.durationTextView = durationTextView;
    this.durationValueTextView = durationValueTextView;
    this.mainLayout = mainLayout;
    this.maxHRTextView = maxHRTextView;
    this.maxHRValueTextView = maxHRValueTextView;
    this.pieChart = pieChart;
    this.pieChartMainLayout = pieChartMainLayout;
    this.tabLayouts = tabLayouts;
    this.toolbar = toolbar;
    this.trainingDetailTextView = trainingDetailTextView;
    this.viewLayout = viewLayout;
    this.zoneLayout = zoneLayout;
    this.zoneNestedScrollView = zoneNestedScrollView;
    this.zoneTextView = zoneTextView;
    this.zoneView = zoneView;
    this.zonesLayout = zonesLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and false, leaving the caller to attach the returned root, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // expects; a true attachToParent then adds it with addView, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_training_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is checked before the next begins, so when several IDs are missing, only the
   * earliest in this order is reported.
   */
  @NonNull
  public static ActivityTrainingDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Example: if the first twenty-four lookups succeed and zoneView is missing, the break leaves
    // id as R.id.zoneView and zonesLayout is never searched.
    missingId: {
      id = R.id.avgHRTextView;
      TextView avgHRTextView = ViewBindings.findChildViewById(rootView, id);
      if (avgHRTextView == null) {
        break missingId;
      }

      id = R.id.avgHRValueTextView;
      TextView avgHRValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (avgHRValueTextView == null) {
        break missingId;
      }

      id = R.id.calorieTextView;
      TextView calorieTextView = ViewBindings.findChildViewById(rootView, id);
      if (calorieTextView == null) {
        break missingId;
      }

      id = R.id.calorieValueTextView;
      TextView calorieValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (calorieValueTextView == null) {
        break missingId;
      }

      id = R.id.chart;
      // The lookup's type comes from the variable, so if this ID belongs to a view that is not a
      // LineChart, the assignment throws ClassCastException instead of taking the missing-ID path.
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chartLayout;
      RelativeLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.chartRecyclerViewPeriod;
      RecyclerView chartRecyclerViewPeriod = ViewBindings.findChildViewById(rootView, id);
      if (chartRecyclerViewPeriod == null) {
        break missingId;
      }

      id = R.id.chartTextView;
      TextView chartTextView = ViewBindings.findChildViewById(rootView, id);
      if (chartTextView == null) {
        break missingId;
      }

      id = R.id.chartView;
      // Typed as plain View, this lookup accepts any view class carrying the ID; only a missing ID
      // stops bind here.
      View chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.chartViewLayout;
      LinearLayout chartViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartViewLayout == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.durationValueTextView;
      TextView durationValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationValueTextView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.maxHRTextView;
      TextView maxHRTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxHRTextView == null) {
        break missingId;
      }

      id = R.id.maxHRValueTextView;
      TextView maxHRValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxHRValueTextView == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.pieChartMainLayout;
      RelativeLayout pieChartMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (pieChartMainLayout == null) {
        break missingId;
      }

      id = R.id.tabLayouts;
      LinearLayout tabLayouts = ViewBindings.findChildViewById(rootView, id);
      if (tabLayouts == null) {
        break missingId;
      }

      // This Toolbar is the AndroidX AppCompat class, so the layout must use that class for this
      // ID or the assignment fails with a cast error.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trainingDetailTextView;
      TextView trainingDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (trainingDetailTextView == null) {
        break missingId;
      }

      id = R.id.viewLayout;
      View viewLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewLayout == null) {
        break missingId;
      }

      id = R.id.zoneLayout;
      RelativeLayout zoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoneLayout == null) {
        break missingId;
      }

      id = R.id.zoneNestedScrollView;
      NestedScrollView zoneNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (zoneNestedScrollView == null) {
        break missingId;
      }

      id = R.id.zoneTextView;
      TextView zoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (zoneTextView == null) {
        break missingId;
      }

      id = R.id.zoneView;
      View zoneView = ViewBindings.findChildViewById(rootView, id);
      if (zoneView == null) {
        break missingId;
      }

      id = R.id.zonesLayout;
      LinearLayout zonesLayout = ViewBindings.findChildViewById(rootView, id);
      if (zonesLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned non-null views; the root must also be a
      // RelativeLayout for the cast to succeed.
      return new ActivityTrainingDetailBinding((RelativeLayout) rootView, avgHRTextView,
          avgHRValueTextView, calorieTextView, calorieValueTextView, chart, chartLayout,
          chartRecyclerViewPeriod, chartTextView, chartView, chartViewLayout, durationTextView,
          durationValueTextView, mainLayout, maxHRTextView, maxHRValueTextView, pieChart,
          pieChartMainLayout, tabLayouts, toolbar, trainingDetailTextView, viewLayout, zoneLayout,
          zoneNestedScrollView, zoneTextView, zoneView, zonesLayout);
    }
    // getResourceName turns the ID held at the break back into its full resource name, so the
    // message names the missing view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
