/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {
  private boolean drawBarShadow;
  private boolean drawValueAboveBar = true;

  public BarChart(Context context) { super(context); }
  public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
  public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

  public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
  public boolean isDrawBarShadowEnabled() { return drawBarShadow; }
  public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }
  public boolean isDrawValueAboveBarEnabled() { return drawValueAboveBar; }
}
