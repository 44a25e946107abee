/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
  private boolean drawGridLines = true;
  private boolean drawAxisLine = true;
  private boolean drawLabels = true;
  private boolean drawLimitLinesBehindData;
  private float gridLineWidth = 1f;
  /**
   * Both colours start at 0 here; the library starts them gray.
   */
  private int gridColor;
  private int axisLineColor;
  private int labelCount = 6;
  private boolean forceLabels;
  private float axisMaximum;
  private float axisMinimum;
  private float granularity = 1f;
  private boolean granularityEnabled;
  private IAxisValueFormatter valueFormatter;
  private final List<LimitLine> limitLines = new ArrayList<>();

  public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
  public boolean isDrawGridLinesEnabled() { return drawGridLines; }
  public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
  public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
  public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
  public boolean isDrawLabelsEnabled() { return drawLabels; }
  public void setDrawLimitLinesBehindData(boolean enabled) { drawLimitLinesBehindData = enabled; }
  public float getGridLineWidth() { return gridLineWidth; }
  public void setGridLineWidth(float width) { gridLineWidth = width; }
  public int getGridColor() { return gridColor; }
  public void setGridColor(int color) { gridColor = color; }
  public int getAxisLineColor() { return axisLineColor; }
  public void setAxisLineColor(int color) { axisLineColor = color; }
  public void setLabelCount(int count) { setLabelCount(count, false); }
  /**
   * Stores count as given, while the library clamps it to 2..25.
   */
  public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }
  public int getLabelCount() { return labelCount; }
  public boolean isForceLabelsEnabled() { return forceLabels; }
  public float getAxisMaximum() { return axisMaximum; }
  /**
   * Only stores max; the library also marks the maximum custom and recomputes the range.
   */
  public void setAxisMaximum(float max) { axisMaximum = max; }
  public float getAxisMinimum() { return axisMinimum; }
  /**
   * The library likewise marks the minimum custom.
   */
  public void setAxisMinimum(float min) { axisMinimum = min; }
  public float getGranularity() { return granularity; }
  public void setGranularity(float granularity) { this.granularity = granularity; granularityEnabled = true; }
  public boolean isGranularityEnabled() { return granularityEnabled; }
  public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
  public IAxisValueFormatter getValueFormatter() { return valueFormatter; }
  public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }
  public void addLimitLine(LimitLine line) { limitLines.add(line); }
  public void removeAllLimitLines() { limitLines.clear(); }
  public List<LimitLine> getLimitLines() { return limitLines; }
}
