/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.utils;

/** The part of the x range that the chart shows. */
public class ViewPortHandler {
  private float minRange = 0f;
  private float maxRange = Float.MAX_VALUE;
  private float lowestVisibleX = 0f;

  public void setMinimumXRange(float range) { minRange = range; }
  public void setMaximumXRange(float range) { maxRange = range; }
  public void setLowestVisibleX(float x) { lowestVisibleX = x; }
  public float getMinimumXRange() { return minRange; }
  public float getMaximumXRange() { return maxRange; }
  public float getLowestVisibleX() { return lowestVisibleX; }
}
