/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.LineData;
import java.util.ArrayList;
import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
  private int zoneMaximum;
  private int[] zoneLimits = new int[0];
  private int zoneStep;
  private int xLabelStyle;
  private List<String> xLabels = new ArrayList<>();

  public LineChart(Context context) { super(context); }
  public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }
  public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

  /** The fork's y-axis renderer that labels the zone limits up to a maximum. */
  public void setYAxisRenderer(int maximum, int[] limits, int step) {
    setYAxisRenderer();
    zoneMaximum = maximum;
    zoneLimits = limits;
    zoneStep = step;
  }

  /** The fork's x-axis renderer that writes the given labels, styled by app type. */
  public void setXAxisRenderer(int labelStyle, List<String> labels) {
    xLabelStyle = labelStyle;
    xLabels = labels;
  }
}
