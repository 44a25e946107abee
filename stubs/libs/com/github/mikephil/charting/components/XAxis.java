/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
  public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

  private XAxisPosition position = XAxisPosition.TOP;

  public XAxisPosition getPosition() { return position; }
  public void setPosition(XAxisPosition position) { this.position = position; }
}
