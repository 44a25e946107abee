/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
  private float barWidth = 0.85f;

  public BarData(List<IBarDataSet> dataSets) { super(dataSets); }

  public float getBarWidth() { return barWidth; }
  public void setBarWidth(float width) { barWidth = width; }
}
