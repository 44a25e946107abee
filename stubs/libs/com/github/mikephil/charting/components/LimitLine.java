/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.components;

/** A line across the chart at one value of an axis. */
public class LimitLine extends ComponentBase {
  public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

  private final float limit;
  private final String label;
  private int lineColor;
  private float lineWidth = 2f;
  private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

  public LimitLine(float limit, String label) {
    this.limit = limit;
    this.label = label;
  }

  public float getLimit() { return limit; }
  public String getLabel() { return label; }
  public int getLineColor() { return lineColor; }
  public void setLineColor(int color) { lineColor = color; }
  public float getLineWidth() { return lineWidth; }
  /**
   * Stored as given; the library clamps to 0.2..12 and converts to pixels.
   */
  public void setLineWidth(float width) { lineWidth = width; }
  public LimitLabelPosition getLabelPosition() { return labelPosition; }
  public void setLabelPosition(LimitLabelPosition position) { labelPosition = position; }
}
