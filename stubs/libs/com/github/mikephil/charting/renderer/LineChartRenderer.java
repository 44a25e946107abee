/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.renderer;

import android.content.Context;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws line charts; the fork adds a corner radius, or bands of colour by relative height. */
public class LineChartRenderer extends DataRenderer {
  private final LineChart chart;
  private final int cornerRadius;
  private final float[] bandPositions;
  private final int[] bandColors;

  public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int cornerRadius) {
    super(animator, viewPortHandler);
    this.chart = chart;
    this.cornerRadius = cornerRadius;
    this.bandPositions = null;
    this.bandColors = null;
  }

  public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler,
      float[] bandPositions, int[] bandColors, Context context) {
    super(animator, viewPortHandler);
    this.chart = chart;
    this.cornerRadius = 0;
    this.bandPositions = bandPositions;
    this.bandColors = bandColors;
  }
}
