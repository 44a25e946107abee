/*
 * Turns the activity_pod_workout_details layout into an object with one typed, final field per
 * required child view, so callers use fields instead of looking views up by id themselves. Every
 * entry point ends in bind: the one-argument inflate delegates to the three-argument inflate,
 * which inflates the layout and passes its root to bind. bind resolves all fifty-one child ids in
 * a fixed order, then hands them to the private constructor together with the root. If any id is
 * absent from the inflated tree, bind throws instead of returning a partly filled object, so every
 * field of a returned binding refers to a real view.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.solvilin.client.R;

/**
 * Implements ViewBinding, whose only contract is getRoot. Instances are immutable: all fields are
 * final and are assigned once, in the constructor.
 */
public final class ActivityPodWorkoutDetailsBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed only through getRoot. bind casts whatever
   * root it receives to RelativeLayout, so this field's type fixes what the layout's top-level
   * element must be.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields follow in the same alphabetical order as the constructor parameters and the
   * lookups in bind. A new view has to be added in all four places, in matching order, or the
   * constructor call in bind will pass arguments to the wrong parameters.
   */
  @NonNull
  public final TextView avgHRTextView;

  @NonNull
  public final TextView avgHRValueTextView;

  /**
   * The three chart fields (barChart, chart, pieChart) are typed to MPAndroidChart classes, so the
   * layout must declare those exact chart classes or subclasses for the assignments in bind to
   * succeed.
   */
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final RelativeLayout barChartLayout;

  @NonNull
  public final Button btnMoreDetailAccuroFit;

  @NonNull
  public final TextView calorieTextView;

  @NonNull
  public final TextView calorieValueTextView;

  /**
   * Although its name is generic, this field is typed LineChart, and the layout element with id
   * chart must be a LineChart.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final RelativeLayout chartLayout;

  @NonNull
  public final TextView chartTextView;

  /**
   * Fields declared as plain View (chartView, historyView, lastWorkoutView, view1, viewLayout,
   * zoneView) accept any view class, so only the basic View API is available on them without a
   * cast.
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
  public final RelativeLayout historyLayout;

  @NonNull
  public final LinearLayout historyLayout1;

  @NonNull
  public final NestedScrollView historyNestedScrollView;

  /**
   * The RecyclerView is only located here; its adapter and layout manager are not set anywhere in
   * this class.
   */
  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final TextView historyTextView;

  @NonNull
  public final View historyView;

  @NonNull
  public final RelativeLayout lastWorkOutLayout;

  @NonNull
  public final RelativeLayout lastWorkOutListLayout;

  @NonNull
  public final TextView lastWorkOutTextView;

  @NonNull
  public final LinearLayout lastWorkoutClassLayout;

  @NonNull
  public final TextView lastWorkoutClassTextView;

  @NonNull
  public final TextView lastWorkoutDateTextView;

  @NonNull
  public final RelativeLayout lastWorkoutLayout;

  @NonNull
  public final RelativeLayout lastWorkoutMainLayout;

  @NonNull
  public final LinearLayout lastWorkoutTabsLayouts;

  @NonNull
  public final View lastWorkoutView;

  @NonNull
  public final LinearLayout legendLayout1;

  @NonNull
  public final LinearLayout legendLayout2;

  @NonNull
  public final LinearLayout lineChartBottomLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView maxHRTextView;

  @NonNull
  public final TextView maxHRValueTextView;

  /**
   * There are two separate ProgressBar fields, paginationProgressBar and progressBar, backed by
   * different ids, so showing or hiding one has no effect on the other.
   */
  @NonNull
  public final ProgressBar paginationProgressBar;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final RelativeLayout pieChartMainLayout;

  @NonNull
  public final TextView podWorkoutTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final LinearLayout tabLayouts;

  /**
   * Typed as the androidx.appcompat Toolbar, not android.widget.Toolbar, so the layout's element
   * with id toolbar must be that AppCompat class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View view1;

  @NonNull
  public final View viewLayout;

  @NonNull
  public final NestedScrollView workoutNestedScrollView;

  @NonNull
  public final RelativeLayout zoneLayout;

  @NonNull
  public final TextView zoneTextView;

  @NonNull
  public final LinearLayout zoneTimeViewLayout;

  @NonNull
  public final View zoneView;

  /**
   * Private, so bind is the only way to get an instance. It copies references without checking
   * them; the NonNull annotations hold only because bind rejects every null lookup before it calls
   * this constructor.
   */
  private ActivityPodWorkoutDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avgHRTextView, @NonNull TextView avgHRValueTextView,
      @NonNull BarChart barChart, @NonNull RelativeLayout barChartLayout,
      @NonNull Button btnMoreDetailAccuroFit, @NonNull TextView calorieTextView,
      @NonNull TextView calorieValueTextView, @NonNull LineChart chart,
      @NonNull RelativeLayout chartLayout, @NonNull TextView chartTextView, @NonNull View chartView,
      @NonNull LinearLayout chartViewLayout, @NonNull TextView durationTextView,
      @NonNull TextView durationValueTextView, @NonNull RelativeLayout historyLayout,
      @NonNull LinearLayout historyLayout1, @NonNull NestedScrollView historyNestedScrollView,
      @NonNull RecyclerView historyRecyclerView, @NonNull TextView historyTextView,
      @NonNull View historyView, @NonNull RelativeLayout lastWorkOutLayout,
      @NonNull RelativeLayout lastWorkOutListLayout, @NonNull TextView lastWorkOutTextView,
      @NonNull LinearLayout lastWorkoutClassLayout, @NonNull TextView lastWorkoutClassTextView,
      @NonNull TextView lastWorkoutDateTextView, @NonNull RelativeLayout lastWorkoutLayout,
      @NonNull RelativeLayout lastWorkoutMainLayout, @NonNull LinearLayout lastWorkoutTabsLayouts,
      @NonNull View lastWorkoutView, @NonNull LinearLayout legendLayout1,
      @NonNull LinearLayout legendLayout2, @NonNull LinearLayout lineChartBottomLayout,
      @NonNull RelativeLayout mainLayout, @NonNull TextView maxHRTextView,
      @NonNull TextView maxHRValueTextView, @NonNull ProgressBar paginationProgressBar,
      @NonNull PieChart pieChart, @NonNull RelativeLayout pieChartMainLayout,
      @NonNull TextView podWorkoutTitle, @NonNull ProgressBar progressBar,
      @NonNull ImageButton shareButton, @NonNull LinearLayout tabLayouts, @NonNull Toolbar toolbar,
      @NonNull View view1, @NonNull View viewLayout,
      @NonNull NestedScrollView workoutNestedScrollView, @NonNull RelativeLayout zoneLayout,
      @NonNull TextView zoneTextView, @NonNull LinearLayout zoneTimeViewLayout,
      @NonNull View zoneView) {
    // Plain field assignments with no side effects, so their order does not matter. The parameter
    // order, however, must match the argument order at the single call in bind.
    this.rootView = rootView;
    this.avgHRTextView = avgHRTextView;
    this.avgHRValueTextView = avgHRValueTextView;
    this.barChart = barChart;
    this.barChartLayout = barChartLayout;
    this.btnMoreDetailAccuroFit = btnMoreDetailAccuroFit;
    this.calorieTextView = calorieTextView;
    this.calorieValueTextView = calorieValueTextView;
    this.chart = chart;
    this.chartLayout = chartLayout;
    this.chartTextView = chartTextView;
    this.chartView = chartView;
    this.chartViewLayout = chartViewLayout;
    this.durationTextView = durationTextView;
    this.durationValueTextView = durationValueTextView;
    this.historyLayout = historyLayout;
    this.historyLayout1 = historyLayout1;
    this.historyNestedScrollView = historyNestedScrollView;
    this.historyRecyclerView = historyRecyclerView;
    this.historyTextView = historyTextView;
    this.historyView = historyView;
    this.lastWorkOutLayout = lastWorkOutLayout;
    this.lastWorkOutListLayout = lastWorkOutListLayout;
    this.lastWorkOutTextView = lastWorkOutTextView;
    this.lastWorkoutClassLayout = lastWorkoutClassLayout;
    this.lastWorkoutClassTextView = lastWorkoutClassTextView;
    this.lastWorkoutDateTextView = lastWorkoutDateTextView;
    this.lastWorkoutLayout = lastWorkoutLayout;
    this.lastWorkoutMainLayout = lastWorkoutMainLayout;
    this.lastWorkoutTabsLayouts = lastWorkoutTabsLayouts;
    this.lastWorkoutView = lastWorkoutView;
    this.legendLayout1 = legendLayout1;
    this.legendLayout2 = legendLayout2;
    this.lineChartBottomLayout = lineChartBottomLayout;
    this.mainLayout = mainLayout;
    this.maxHRTextView = maxHRTextView;
    this.maxHRValueTextView = maxHRValueTextView;
    this.paginationProgressBar = paginationProgressBar;
    this.pieChart = pieChart;
    this.pieChartMainLayout = pieChartMainLayout;
    this.podWorkoutTitle = podWorkoutTitle;
    this.progressBar = progressBar;
    this.shareButton = shareButton;
    this.tabLayouts = tabLayouts;
    this.toolbar = toolbar;
    this.view1 = view1;
    this.viewLayout = viewLayout;
    this.workoutNestedScrollView = workoutNestedScrollView;
    this.zoneLayout = zoneLayout;
    this.zoneTextView = zoneTextView;
    this.zoneTimeViewLayout = zoneTimeViewLayout;
    this.zoneView = zoneView;
  }

  /**
   * Returns the same RelativeLayout that bind received, which is what an activity would pass to
   * setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // No new view is created here; repeated calls return the same instance.
    return rootView;
  }

  /**
   * Convenience form for a screen that has no parent container at inflation time.
   */
  @NonNull
  public static ActivityPodWorkoutDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root's layout params come from the layout
    // file alone, without a parent to generate them.
    return inflate(inflater, null, false);
  }

  /**
   * A parent may be given just for layout params, with attachToParent false. When attachToParent
   * is true, parent must be non-null, or the addView call throws NullPointerException.
   */
  @NonNull
  public static ActivityPodWorkoutDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach. With true,
    // LayoutInflater.inflate returns the parent rather than the inflated root, and bind would then
    // cast and search the wrong view.
    View root = inflater.inflate(R.layout.activity_pod_workout_details, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's own top element while
    // still honouring the caller's request.
    if (attachToParent) {
      // The view is added before bind runs, so a missing id still throws, but only after the
      // partly usable view is already in the parent.
      parent.addView(root);
    }
    // Both inflate paths reuse bind, so the missing-view check is the same whether the caller
    // inflates or supplies an existing view.
    return bind(root);
  }

  /**
   * rootView must be the top element of this layout and a RelativeLayout, because the successful
   * path casts it. A view of another class makes that cast throw ClassCastException, and a view
   * from a different layout fails on its first missing id.
   */
  @NonNull
  public static ActivityPodWorkoutDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A labelled block stands in for a flag: each failed lookup breaks out of the block, skipping
    // the constructor call, and control falls to the error path below with id still holding the id
    // that failed.
    missingId: {
      // The lookups run in alphabetical order of their ids. If several views are missing, only the
      // first in this order is reported. For example, a layout lacking both barChart and zoneView
      // reports barChart, and zoneView is never searched for.
      id = R.id.avgHRTextView;
      // ViewBindings.findChildViewById returns a generic type, so the assignment to TextView casts
      // the result. A view with this id but of an unrelated class throws ClassCastException here,
      // not the missing-view exception.
      TextView avgHRTextView = ViewBindings.findChildViewById(rootView, id);
      if (avgHRTextView == null) {
        // Leaving at the first null avoids searching for the remaining ids, since the result would
        // be an exception either way.
        break missingId;
      }

      id = R.id.avgHRValueTextView;
      TextView avgHRValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (avgHRValueTextView == null) {
        break missingId;
      }

      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.barChartLayout;
      RelativeLayout barChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (barChartLayout == null) {
        break missingId;
      }

      id = R.id.btnMoreDetailAccuroFit;
      Button btnMoreDetailAccuroFit = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreDetailAccuroFit == null) {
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

      // The id chart is checked as a LineChart, which ties it to the chart field's type above.
      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chartLayout;
      RelativeLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.chartTextView;
      TextView chartTextView = ViewBindings.findChildViewById(rootView, id);
      if (chartTextView == null) {
        break missingId;
      }

      id = R.id.chartView;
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

      id = R.id.historyLayout;
      RelativeLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.historyLayout1;
      LinearLayout historyLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout1 == null) {
        break missingId;
      }

      id = R.id.historyNestedScrollView;
      NestedScrollView historyNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (historyNestedScrollView == null) {
        break missingId;
      }

      id = R.id.historyRecyclerView;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.historyTextView;
      TextView historyTextView = ViewBindings.findChildViewById(rootView, id);
      if (historyTextView == null) {
        break missingId;
      }

      id = R.id.historyView;
      View historyView = ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.lastWorkOutLayout;
      RelativeLayout lastWorkOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastWorkOutLayout == null) {
        break missingId;
      }

      id = R.id.lastWorkOutListLayout;
      RelativeLayout lastWorkOutListLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastWorkOutListLayout == null) {
        break missingId;
      }

      id = R.id.lastWorkOutTextView;
      TextView lastWorkOutTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastWorkOutTextView == null) {
        break missingId;
      }

      id = R.id.lastWorkoutClassLayout;
      LinearLayout lastWorkoutClassLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastWorkoutClassLayout == null) {
        break missingId;
      }

      id = R.id.lastWorkoutClassTextView;
      TextView lastWorkoutClassTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastWorkoutClassTextView == null) {
        break missingId;
      }

      id = R.id.lastWorkoutDateTextView;
      TextView lastWorkoutDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastWorkoutDateTextView == null) {
        break missingId;
      }

      id = R.id.lastWorkoutLayout;
      RelativeLayout lastWorkoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastWorkoutLayout == null) {
        break missingId;
      }

      id = R.id.lastWorkoutMainLayout;
      RelativeLayout lastWorkoutMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastWorkoutMainLayout == null) {
        break missingId;
      }

      id = R.id.lastWorkoutTabsLayouts;
      LinearLayout lastWorkoutTabsLayouts = ViewBindings.findChildViewById(rootView, id);
      if (lastWorkoutTabsLayouts == null) {
        break missingId;
      }

      id = R.id.lastWorkoutView;
      View lastWorkoutView = ViewBindings.findChildViewById(rootView, id);
      if (lastWorkoutView == null) {
        break missingId;
      }

      id = R.id.legendLayout1;
      LinearLayout legendLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (legendLayout1 == null) {
        break missingId;
      }

      id = R.id.legendLayout2;
      LinearLayout legendLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (legendLayout2 == null) {
        break missingId;
      }

      id = R.id.lineChartBottomLayout;
      LinearLayout lineChartBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineChartBottomLayout == null) {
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

      id = R.id.paginationProgressBar;
      ProgressBar paginationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (paginationProgressBar == null) {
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

      id = R.id.podWorkoutTitle;
      TextView podWorkoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (podWorkoutTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.tabLayouts;
      LinearLayout tabLayouts = ViewBindings.findChildViewById(rootView, id);
      if (tabLayouts == null) {
        break missingId;
      }

      // This lookup enforces the AppCompat Toolbar type in the same way as every other typed
      // lookup.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.viewLayout;
      View viewLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewLayout == null) {
        break missingId;
      }

      id = R.id.workoutNestedScrollView;
      NestedScrollView workoutNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (workoutNestedScrollView == null) {
        break missingId;
      }

      id = R.id.zoneLayout;
      RelativeLayout zoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoneLayout == null) {
        break missingId;
      }

      id = R.id.zoneTextView;
      TextView zoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (zoneTextView == null) {
        break missingId;
      }

      id = R.id.zoneTimeViewLayout;
      LinearLayout zoneTimeViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoneTimeViewLayout == null) {
        break missingId;
      }

      // This is the last lookup. Getting past its null check means all fifty-one views were found,
      // and only then is the constructor reached.
      id = R.id.zoneView;
      View zoneView = ViewBindings.findChildViewById(rootView, id);
      if (zoneView == null) {
        break missingId;
      }

      // This return inside the block is the only success exit. The cast here is where a
      // non-RelativeLayout root fails, after every child lookup has already succeeded.
      return new ActivityPodWorkoutDetailsBinding((RelativeLayout) rootView, avgHRTextView,
          avgHRValueTextView, barChart, barChartLayout, btnMoreDetailAccuroFit, calorieTextView,
          calorieValueTextView, chart, chartLayout, chartTextView, chartView, chartViewLayout,
          durationTextView, durationValueTextView, historyLayout, historyLayout1,
          historyNestedScrollView, historyRecyclerView, historyTextView, historyView,
          lastWorkOutLayout, lastWorkOutListLayout, lastWorkOutTextView, lastWorkoutClassLayout,
          lastWorkoutClassTextView, lastWorkoutDateTextView, lastWorkoutLayout,
          lastWorkoutMainLayout, lastWorkoutTabsLayouts, lastWorkoutView, legendLayout1,
          legendLayout2, lineChartBottomLayout, mainLayout, maxHRTextView, maxHRValueTextView,
          paginationProgressBar, pieChart, pieChartMainLayout, podWorkoutTitle, progressBar,
          shareButton, tabLayouts, toolbar, view1, viewLayout, workoutNestedScrollView, zoneLayout,
          zoneTextView, zoneTimeViewLayout, zoneView);
    }
    // Reached only through a break, so id is always the resource id of the first view that was not
    // found. getResourceName turns it into the full package:type/entry form. For example, a
    // missing barChart reports com.solvilin.client:id/barChart, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException, not as a resource exception, and carries the
    // resolved name, so callers that catch it see which layout id is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
