/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/** A chart with an x axis and a y axis on each side. */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
  private final XAxis xAxis = new XAxis();
  private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
  private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
  private boolean dragEnabled = true;
  private boolean scaleEnabled = true;
  private boolean pinchZoom;
  private boolean drawGridBackground;
  private boolean customYAxisRenderer;

  public BarLineChartBase(Context context) { super(context); }
  public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
  public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

  public XAxis getXAxis() { return xAxis; }
  public YAxis getAxisLeft() { return axisLeft; }
  public YAxis getAxisRight() { return axisRight; }
  public YAxis getAxis(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? axisLeft : axisRight; }

  public boolean isDragEnabled() { return dragEnabled; }
  public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
  public boolean isScaleEnabled() { return scaleEnabled; }
  public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
  public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
  public boolean isPinchZoomEnabled() { return pinchZoom; }
  public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

  /** The fork's y-axis renderer (labels on rounded grid lines). */
  public void setYAxisRenderer() { customYAxisRenderer = true; }

  public void moveViewToX(float xValue) { getViewPortHandler().setLowestVisibleX(xValue); }
  public void setVisibleXRangeMaximum(float range) { getViewPortHandler().setMaximumXRange(range); }
  public void setVisibleXRangeMinimum(float range) { getViewPortHandler().setMinimumXRange(range); }

  /** Scrolls so that x is in the middle of the shown range (at once: nothing is drawn). */
  public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
    // Unlike the library, which animates over the duration and also centres yValue on the given
    // axis, this ignores yValue, axis and duration, and takes the minimum x range as the shown
    // width: x 10 with range 4 gives lowest visible x 8, and x 1 gives 0.
    float range = getViewPortHandler().getMinimumXRange();
    getViewPortHandler().setLowestVisibleX(Math.max(0f, xValue - range / 2f));
  }
}
