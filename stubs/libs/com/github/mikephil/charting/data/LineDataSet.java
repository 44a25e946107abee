/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
  private int circleColor = Color.rgb(140, 234, 255);
  private boolean drawHighlightIndicators = true;
  private float lineWidth = 2.5f;
  private float circleRadius = 8f;
  private boolean drawCircles = true;
  private boolean drawCircleHole = true;
  private float[] dash;

  public LineDataSet(List<Entry> values, String label) { super(values, label); }

  public int getCircleColor() { return circleColor; }
  public void setCircleColor(int color) { circleColor = color; }
  public void setDrawHighlightIndicators(boolean enabled) { drawHighlightIndicators = enabled; }
  public boolean isDrawHighlightIndicators() { return drawHighlightIndicators; }
  public float getLineWidth() { return lineWidth; }
  /**
   * Stored as given; the library clamps to 0.2..10 and converts to pixels.
   */
  public void setLineWidth(float width) { lineWidth = width; }
  public float getCircleRadius() { return circleRadius; }
  /**
   * Stored as given; the library converts to pixels and refuses radii below 1.
   */
  public void setCircleRadius(float radius) { circleRadius = radius; }
  public boolean isDrawCirclesEnabled() { return drawCircles; }
  public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
  public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
  public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
  /** A dashed line: dash length, gap length, phase. */
  public void enableDashedLine(float lineLength, float spaceLength, float phase) {
    dash = new float[] {lineLength, spaceLength, phase};
  }
  public float[] getDash() { return dash; }
}
