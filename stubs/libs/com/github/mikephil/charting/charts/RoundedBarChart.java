/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

/** The fork's bar chart with rounded bar tops. */
public class RoundedBarChart extends BarChart {
  public RoundedBarChart(Context context) { super(context); }
  public RoundedBarChart(Context context, AttributeSet attrs) { super(context, attrs); }
  public RoundedBarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
